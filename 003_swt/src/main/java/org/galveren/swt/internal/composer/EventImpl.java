/*
 * A minimal W3C DOM Event that stores an event type, a bubbles flag and a cancelable flag set
 * through initEvent, plus a package-visible target that code in the same package assigns directly;
 * the other getters return fixed values.
 */
package org.galveren.swt.internal.composer;

import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

class EventImpl implements Event {
    private boolean canBubble;
    private boolean cancelable;
    private String eventType;
    EventTarget target;
    EventImpl() {}
    public boolean getBubbles() {
        return canBubble;
    }
    public boolean getCancelable() {
        return cancelable;
    }
    public EventTarget getCurrentTarget() {
        return null;
    }
    public short getEventPhase() {
        return 0;
    }
    public EventTarget getTarget() {
        return target;
    }
    public long getTimeStamp() {
        return 0;
    }
    public String getType() {
        return eventType;
    }
    /**
     * Overwrites all three fields on every call, so a reused event keeps only the latest type and
     * flags.
     */
    public void initEvent(String eventTypeArg, boolean canBubbleArg, boolean cancelableArg) {
        eventType = eventTypeArg;
        canBubble = canBubbleArg;
        cancelable = cancelableArg;
    }
    public void preventDefault() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,"not implemented");
    }
    public void stopPropagation() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,"not implemented");
    }

}
