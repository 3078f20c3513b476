/*
 * Pre-order, depth-first walk of a view tree, using an explicit stack instead of recursion.
 */
package utils

import android.view.View
import android.view.ViewGroup

/** Walks every descendant of [root] depth-first (the root itself is not included). */
class ViewIterator(root: ViewGroup) : Iterator<View> {
    private val stack = ArrayDeque<View>()

    init {
        pushChildren(root)
    }

    private fun pushChildren(group: ViewGroup) {
        // Children are pushed last to first, so the first child is popped first. For A(A1, A2), B
        // the order is A, A1, A2, B.
        for (i in group.childCount - 1 downTo 0) stack.addLast(group.getChildAt(i))
    }

    override fun hasNext(): Boolean = stack.isNotEmpty()

    override fun next(): View {
        // Once the stack is empty, next throws, as the Iterator contract requires.
        val view = stack.removeLastOrNull() ?: throw NoSuchElementException()
        if (view is ViewGroup) pushChildren(view)
        return view
    }
}
