package com.renletia.ld.controller;

import com.renletia.ld.controller.dto.SimpleMessageData;

/**
 * A message queued in a learner's WorkSpace until the client fetches it; it carries the fields
 * of SimpleMessageData.
 */
public class SimpleMessage extends SimpleMessageData {
}
