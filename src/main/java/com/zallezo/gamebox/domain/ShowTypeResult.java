package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getShowType.
 */
public class ShowTypeResult {
}
