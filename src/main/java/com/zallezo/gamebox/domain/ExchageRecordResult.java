package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getExchageRecordUrl; the tree reads none of its members.
 */
public class ExchageRecordResult {
}
