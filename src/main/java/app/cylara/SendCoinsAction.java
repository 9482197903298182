/*
 * Click action with two modes fixed by the constructor, sharing one set of untyped fields whose
 * meaning depends on the mode. Mode 0 marks a state as submitting and launches CreateEventJob;
 * mode 1 checks the coin balance and, when a send is allowed, launches SendGiftJob2. Each branch
 * casts the fields back to the types its constructor stored.
 */
package app.cylara;

import T.X_2;
import T.b0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import app.stream.Gift;
import app.stream.SendGiftJob2;

public final class SendCoinsAction implements Function0 {

    public final int mode;

    public final Object gift;

    public final X_2 error;

    public final Object callback;

    public final X_2 message;

    public final Object sentCount;

    public final Object sentTotal;

    public final X_2 loading;

    public final X_2 pendingState;

    public final X_2 selection;

    public final Object balance;

    public final Object scope;

    /**
     * Mode 0 stores scope in gift, loading in error, error in message, sendingState in loading,
     * balanceState in pendingState, pendingState in selection, message in balance and error3 in
     * scope.
     */
    public SendCoinsAction(CoroutineScope scope, X_2 loading, Function0 callback, X_2 error, b0_2 sentCount, b0_2 sentTotal, X_2 sendingState, X_2 balanceState, X_2 pendingState, X_2 message, X_2 error3) {
        this.mode = 0;
        this.gift = scope;
        this.error = loading;
        this.callback = callback;
        this.message = error;
        this.sentCount = sentCount;
        this.sentTotal = sentTotal;
        this.loading = sendingState;
        this.pendingState = balanceState;
        this.selection = pendingState;
        this.balance = message;
        this.scope = error3;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.gift;
                Function0 onBack = (Function0) this.callback;
                b0_2 hour = (b0_2) this.sentCount;
                b0_2 minute = (b0_2) this.sentTotal;
                X_2 description = (X_2) this.balance;
                X_2 errorState = (X_2) this.scope;
                Boolean bool = Boolean.TRUE;
                X_2 submitting = this.error;
                // The submitting state, the constructor's loading argument, is set to true before
                // the launch and is also handed to the job.
                submitting.setValue(bool);
                CreateEventJob createEventJob = new CreateEventJob(onBack, this.message, hour, minute, this.loading, this.pendingState, this.selection, description, errorState, submitting, null);
                N6.G_2.v(coroutineScope, null, null, createEventJob, 3);
                return Unit.INSTANCE;
            default:
                Gift gift = (Gift) this.gift;
                Integer balance = (Integer) this.balance;
                S6.e_2 scope = (S6.e_2) this.scope;
                String streamId = (String) this.callback;
                String giftId = (String) this.sentCount;
                Function1 onSent = (Function1) this.sentTotal;
                X_2 sendingGift = this.error;
                // Only one gift can be in flight at a time.
                if (sendingGift.getValue() == null) {
                    X_2 error = this.message;
                    // The error and emote states are both cleared before the check, so an earlier
                    // message is gone even when this attempt fails.
                    error.setValue(null);
                    X_2 emotePop = this.loading;
                    emotePop.setValue(null);
                    // A null balance skips the check and the gift is sent. Example: balance 40
                    // with coinCost 50 sets the error and launches nothing; balance 50 sends.
                    if (balance != null && balance.intValue() < gift.coinCost) {
                        error.setValue("Not enough coins \u2014 top up in your wallet to send a " + gift.name + '.');
                    } else {
                        // The gift id goes into sendingGift before the launch, so later invokes do
                        // nothing until that state is null again.
                        sendingGift.setValue(gift.id);
                        SendGiftJob2 block = new SendGiftJob2(gift, streamId, giftId, onSent, this.pendingState, this.selection, emotePop, error, sendingGift, null);
                        N6.G_2.v(scope, null, null, block, 3);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 stores onSent in error, error in message, the String sentGiftState in callback,
     * giftId in sentCount and the Function1 callback in sentTotal.
     */
    public SendCoinsAction(Gift giftItem, Integer balance, S6.e_2 scope, X_2 onSent, X_2 error, X_2 loading, String sentGiftState, String giftId, Function1 callback, X_2 balanceState, X_2 selectedGiftState) {
        this.mode = 1;
        this.gift = giftItem;
        this.balance = balance;
        this.scope = scope;
        this.error = onSent;
        this.message = error;
        this.loading = loading;
        this.callback = sentGiftState;
        this.sentCount = giftId;
        this.sentTotal = callback;
        this.pendingState = balanceState;
        this.selection = selectedGiftState;
    }
}
