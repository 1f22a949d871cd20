package org.pjsip.pjsua;

/**
 * Stand-in for pjsua's SWIGTYPE_p_pjsip_rx_data, the pointer to a received SIP message handed to
 * Callback.on_incoming_call (see pjsua). Opaque here: the stand-in receives no SIP messages.
 */
public class SWIGTYPE_p_pjsip_rx_data {
}
