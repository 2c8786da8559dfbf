/*
 * Lazily splits the input into pairs of (text before a delimiter, that delimiter), with a
 * caller-supplied matcher that takes a search position and returns the index and text of the next
 * delimiter, or null. Each call to iterator() creates a new SplitIterator, which works out one
 * item ahead in calcNext. hasNext and next share nextState, so repeated hasNext calls never skip
 * an item. After the last delimiter, the remaining tail is produced with an empty delimiter, and
 * then iteration ends.
 */
package com.baidu.gamenow.gamedistribute.utils

/**
 * 以指定分隔符分割传入字符串，依次产出（分隔符前的片段，匹配到的分隔符）对
 */
private class DelimitedMap(
        private val input: String,
        private val startIndex: Int,
        private val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, String>?
   ) : Sequence<Pair<String, String>> {
    override fun iterator(): Iterator<Pair<String, String>> = SplitIterator()

    private inner class SplitIterator : Iterator<Pair<String, String>> {
        private var nextItem: Pair<String, String>? = null

        private var nextState: Int = -1 // 0 -> done, 1 -> continue, -1 -> not calculated;

        // The start is clamped to 0..input.length, so a negative startIndex searches from 0 and a
        // too-large one searches from the end.
        private var nextSearchIndex = (startIndex).coerceIn(0, input.length)
        // -1 表示最后一项已产出
        private var currentStartIndex = nextSearchIndex

        private fun calcNext() {
            if (currentStartIndex < 0) {
                nextItem = null
                nextState = 0
            } else {
                if (nextSearchIndex > input.length) {
                    nextItem = Pair("", "")
                    currentStartIndex = -1
                } else {
                    val match = input.getNextMatch(nextSearchIndex)
                    if (match == null) {
                        // With no further delimiter, the rest of the input becomes the last item
                        // with an empty delimiter. For example, "a,b" with a comma matcher yields
                        // ("a", ",") and then ("b", "").
                        nextItem = Pair(input.substring(currentStartIndex, input.length), "")
                        currentStartIndex = -1
                    } else {
                        val (index, matchString) = match
                        val matchLength = matchString.length
                        nextItem = Pair(input.substring(currentStartIndex, index), matchString)
                        currentStartIndex = index + matchLength
                        // After an empty match, the search resumes one further on, so an empty match
                        // at the very end yields one final ("", ""). For example, with length 3 and
                        // an empty match at 3, 4 > 3.
                        nextSearchIndex = currentStartIndex + if (matchLength == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): Pair<String, String> {
            if (nextState == -1)
                calcNext()
            // Once the final item has been taken, currentStartIndex is -1 and calcNext sets state
            // 0, so any further next call throws.
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as Pair<String, String>
            nextItem = null
            // Resetting to -1 makes the following hasNext or next compute a new item, while
            // several hasNext calls in a row reuse the one already computed.
            nextState = -1
            return result
        }
    }
}
