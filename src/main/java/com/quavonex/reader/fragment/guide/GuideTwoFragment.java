package com.quavonex.reader.fragment.guide;

/**
 * Guide page 2 of the guide; a tap moves on to the next page.
 */
public class GuideTwoFragment extends GuideOneFragment {
}
