package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestEventInfo.
 */
public class EventBean {
}
