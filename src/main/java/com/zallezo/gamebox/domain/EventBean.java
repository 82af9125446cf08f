package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestEventInfo; the tree reads none of its members.
 */
public class EventBean {
}
