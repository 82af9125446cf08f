package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestEventInfoImage; the tree reads none of its members.
 */
public class MainEvent {
}
