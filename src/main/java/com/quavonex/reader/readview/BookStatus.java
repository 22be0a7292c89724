/*
 * Outcome of a page turn: book edge, neighbour chapter failure, or success.
 */
package com.quavonex.reader.readview;

public enum BookStatus {
	NO_PRE_PAGE,
	NO_NEXT_PAGE,
	PRE_CHAPTER_LOAD_FAILURE,
	NEXT_CHAPTER_LOAD_FAILURE,
	LOAD_SUCCESS
}
