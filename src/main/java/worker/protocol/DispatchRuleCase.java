package worker.protocol;

/**
 * Lists three dispatch rule cases plus RULE_NOT_SET; ordinals follow declaration order.
 */
public enum DispatchRuleCase
    {
        DISPATCH_RULE_DIRECT,
        DISPATCH_RULE_INDIVIDUAL,
        DISPATCH_RULE_CALLEE,
        RULE_NOT_SET
    }
