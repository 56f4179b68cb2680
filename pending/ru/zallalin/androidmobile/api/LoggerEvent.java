/*
 * Holds one analytics event as a set of optional string and integer fields, filled through a
 * fluent Builder obtained from newBuilder. The Builder is an inner class bound to a fresh
 * LoggerEvent, so each setter writes straight into that event and build returns the same object
 * rather than a copy. Screen values are not stored separately: an attached ScreenInfo supplies
 * them on read, and the product id falls back to it when none was set directly. Any getter may
 * return null, since no field is required.
 */
package ru.zallalin.androidmobile.api;

import ru.zallalin.androidmobile.data.samples.ScreenInfo;

public class LoggerEvent {
    private String actionResult;
    private String actionId;
    private String actionAttributes;
    private String actionAttributesStr;
    private String actionAttributesAbTag;

    private String productId;
    private String contentId;
    private String contentType;
    private String blockType;
    private String blockAttributes;
    /**
     * Boxed Integer, so an unset index reads as null, distinct from 0.
     */
    private Integer blockAttributesIndex;
    private String elementType;
    private String elementAttributes;
    private Integer elementAttributesIndex;
    private String elementAttributesText;

    private String virtualProfileId;

    private String screenAttributesAbTag;

    private String custom_field_str1;

    /**
     * Source for the screen getters below; when it is null, all of them return null.
     */
    private ScreenInfo screenInfo;

    public String getActionId() { return actionId; }
    public String getActionResult() { return actionResult; }
    public String getActionAttributes() { return actionAttributes; }
    public String getActionAttributesStr() { return actionAttributesStr; }
    public String getActionAttributesAbTag() { return actionAttributesAbTag; }
    public String getScreenAttributesAbTag() { return screenAttributesAbTag; }

    /**
     * An explicitly set productId wins; otherwise the ScreenInfo's product id is used, e.g.
     * productId null with screenInfo present gives screenInfo.getProductId(), and both null gives
     * null.
     */
    public String getProductId() { return productId == null? (screenInfo != null? screenInfo.getProductId() : null): productId; }
    public String getVirtualProfileId() { return virtualProfileId; }
    public String getContentId() { return contentId; }
    public String getContentType() { return contentType; }
    public String getBlockType() { return blockType; }
    public String getBlockAttributes() { return blockAttributes; }
    public Integer getBlockAttributesIndex() { return blockAttributesIndex; }
    public String getElementType() { return elementType; }
    public String getElementAttributes() { return elementAttributes; }
    public Integer getElementAttributesIndex() { return elementAttributesIndex; }
    public String getElementAttributesText() { return elementAttributesText; }
    public String getCustomFieldStr() { return custom_field_str1; }

    // ScreenInfo get
    public String getExperimentTagName() { return screenInfo != null? screenInfo.getExperimentTagName(): null; }
    public String getScreenTypeName() { return screenInfo != null? screenInfo.getScreenTypeName(): null; }
    public String getScreenAttributes() { return screenInfo != null? screenInfo.getScreenAttributes(): null; }
    public String getSourceScreenTypeName() { return screenInfo != null? screenInfo.getSourceScreenTypeName(): null; }
    public String getSourceScreenAttributes() { return screenInfo != null? screenInfo.getSourceScreenAttributes(): null; }

    /**
     * Creating the event first and then an inner Builder through it ties the builder to that one
     * instance, so each newBuilder call starts from an event with every field null.
     */
    public static Builder newBuilder() {
        return new LoggerEvent().new Builder();
    }

    @SuppressWarnings("unused")
    public class Builder
    {
        /**
         * Private so builders come only from newBuilder, which supplies the enclosing event.
         */
        private Builder() { }

        /**
         * Each setter assigns to the enclosing event's field and returns this for chaining; a
         * later call for the same field overwrites the earlier value, and passing null clears it.
         */
        public Builder setActionId(String actionId) { LoggerEvent.this.actionId = actionId; return this; }
        public Builder setActionResult(String actionResult) { LoggerEvent.this.actionResult = actionResult; return this; }
        public Builder setActionAttributes(String actionAttributes) { LoggerEvent.this.actionAttributes = actionAttributes; return this; }
        public Builder setActionAttributesStr(String actionAttributesStr) { LoggerEvent.this.actionAttributesStr = actionAttributesStr; return this; }
        public Builder setActionAttributesAbTag(String actionAttributesAbTag) { LoggerEvent.this.actionAttributesAbTag = actionAttributesAbTag; return this; }
        public Builder setScreenAttributesAbTag(String screenAttributesAbTag) { LoggerEvent.this.screenAttributesAbTag = screenAttributesAbTag; return this; }
        public Builder setProductId(String productId) { LoggerEvent.this.productId = productId; return this; }
        public Builder setVirtualProfileId(String virtualProfileId) { LoggerEvent.this.virtualProfileId = virtualProfileId; return this; }
        public Builder setContentId(String contentId) { LoggerEvent.this.contentId = contentId; return this; }
        public Builder setContentType(String contentType) { LoggerEvent.this.contentType = contentType; return this; }
        public Builder setBlockType(String blockType) { LoggerEvent.this.blockType = blockType; return this; }
        public Builder setBlockAttributes(String blockAttributes) { LoggerEvent.this.blockAttributes = blockAttributes; return this; }
        public Builder setBlockAttributesIndex(Integer blockAttributesIndex) { LoggerEvent.this.blockAttributesIndex = blockAttributesIndex; return this; }
        public Builder setElementType(String elementType) { LoggerEvent.this.elementType = elementType; return this; }
        public Builder setElementAttributes(String elementAttributes) { LoggerEvent.this.elementAttributes = elementAttributes; return this; }
        public Builder setElementAttributesIndex(Integer elementAttributesIndex) { LoggerEvent.this.elementAttributesIndex = elementAttributesIndex; return this; }
        public Builder setElementAttributesText(String elementAttributesText) { LoggerEvent.this.elementAttributesText = elementAttributesText; return this; }
        /**
         * Attaching a ScreenInfo also changes getProductId whenever no productId was set.
         */
        public Builder setScreenInfo(ScreenInfo screenInfo) { LoggerEvent.this.screenInfo = screenInfo; return this; }
        public Builder setCustomFieldStr(String custom_field_str1) { LoggerEvent.this.custom_field_str1 = custom_field_str1; return this; }
        /**
         * Returns the enclosing instance itself, so setters called on this builder after build
         * still change the returned event, and calling build twice yields the same object.
         */
        public LoggerEvent build() { return LoggerEvent.this; }
    }
}
