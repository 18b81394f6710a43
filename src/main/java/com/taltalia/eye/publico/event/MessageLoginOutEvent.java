package com.taltalia.eye.publico.event;

/** Posted on logout so that the open screens close. */
public class MessageLoginOutEvent {
}
