/*
 * Immutable gift value holding an emoji, a name and a coin count, whose equality and hash both
 * cover all three fields, so equal values give equal hashes.
 */
package app.cylara;

public final class BattleGift {
    public final String emoji;
    public final String name;
    public final int coins;

    public BattleGift(int coins, String emoji, String name) {
        this.emoji = emoji;
        this.name = name;
        this.coins = coins;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise the argument must be a BattleGift with equal
        // emoji, name and coins, and both strings must be non-null since equals is called on them.
        if (this != obj) {
            if (obj instanceof BattleGift) {
                BattleGift battleGift = (BattleGift) obj;
                if (this.emoji.equals(battleGift.emoji) && this.name.equals(battleGift.name) && this.coins == battleGift.coins) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int nameHash = A.b_2.b(this.emoji.hashCode() * 31, 31, this.name);
        return Integer.hashCode(this.coins) + nameHash;
    }

    @Override
    public final String toString() {
        return android.gov.nist.core.a_2.m(android.gov.nist.core.a_2.s("BattleGift(emoji=", this.emoji, ", name=", this.name, ", coins="),
                this.coins, ")");
    }
}
