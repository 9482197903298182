/*
 * Adapts two lambdas to m_2: a forwards its value to restore, and e forwards the scope and value
 * to save.
 */
package ui.text.span

import c0.b_2
import c0.m_2

class FunctionPair(
    private val save: (b_2, Any) -> Any?,
    private val restore: (Any) -> Any?
) : m_2 {

    override fun a(value: Any): Any? {
        return restore(value)
    }

    override fun e(saverScope: b_2, value: Any): Any? {
        return save(saverScope, value)
    }
}
