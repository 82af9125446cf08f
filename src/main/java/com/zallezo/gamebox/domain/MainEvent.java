package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestEventInfoImage.
 */
public class MainEvent {
}
