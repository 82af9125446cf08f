package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestMakeAppointGame; the tree reads none of its members.
 */
public class MakeAppointmentResult {
}
