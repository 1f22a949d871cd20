package org.pjsip.pjsua;

/**
 * Stand-in for pjsua's pjsip_event, the native SIP event handed to Callback.on_call_state (see pjsua).
 * Opaque here: the stand-in has no SIP messages to carry and hands null.
 */
public class pjsip_event {
}
