/*
 * Event classes; the login ones carry no data, AlarmPushEvent an on/off flag.
 */
package com.taltalia.eye.publico.event

class MessageLoginChangeEvent

class MessageLoginOutEvent

class AlarmPushEvent(val isOpen: Boolean)
