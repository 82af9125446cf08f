package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestGameDetailServerUrl; the tree reads none of its members.
 */
public class NewServerResult {
}
