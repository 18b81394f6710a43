package com.taltalia.eye.publico.event;

/** Posted when the session logs in or out. */
public class MessageLoginChangeEvent {
}
