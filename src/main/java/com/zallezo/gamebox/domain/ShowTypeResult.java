package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getShowType; the tree reads none of its members.
 */
public class ShowTypeResult {
}
