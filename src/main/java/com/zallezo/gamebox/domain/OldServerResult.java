package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestOpenService, NetWork.requestServerUrl; the tree reads none of its members.
 */
public class OldServerResult {
}
