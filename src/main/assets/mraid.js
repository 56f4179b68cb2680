// The MRAID bridge of MraidView: creatives load it as "mraid.js" (their base URL is the app's
// assets). Commands go to the host as navigations to mraid://<command>; the host sets the
// properties and fires the events through the set*/fire* functions.
(function () {
    var state = 'loading', placementType = 'inline', viewable = false, supports = [];
    var screenSize = {width: 0, height: 0}, maxSize = {width: 0, height: 0};
    var expandSize = {width: 0, height: 0};
    var currentPosition = {x: 0, y: 0, width: 0, height: 0};
    var defaultPosition = {x: 0, y: 0, width: 0, height: 0};
    var listeners = {};

    function fire(event, args) {
        (listeners[event] || []).slice().forEach(function (listener) { listener.apply(null, args); });
    }

    function command(name, url) {
        window.location = 'mraid://' + name + (url ? '?url=' + encodeURIComponent(url) : '');
    }

    window.mraid = {
        getVersion: function () { return '2.0'; },
        getState: function () { return state; },
        getPlacementType: function () { return placementType; },
        isViewable: function () { return viewable; },
        supports: function (feature) { return supports.indexOf(feature) >= 0; },
        getScreenSize: function () { return screenSize; },
        getMaxSize: function () { return maxSize; },
        getCurrentPosition: function () { return currentPosition; },
        getDefaultPosition: function () { return defaultPosition; },
        getExpandProperties: function () {
            return {width: expandSize.width, height: expandSize.height, useCustomClose: false, isModal: true};
        },
        setExpandProperties: function () {},
        setOrientationProperties: function () { command('setOrientationProperties'); },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            listeners[event] = (listeners[event] || []).filter(function (l) { return listener && l !== listener; });
        },
        open: function (url) { command('open', url); },
        close: function () { command('close'); },
        expand: function (url) { command('expand', url); },
        playVideo: function (url) { command('playVideo', url); },
        createCalendarEvent: function () { command('createCalendarEvent'); },

        setPlacementType: function (type) { placementType = type; },
        setSupports: function (features) { supports = features; },
        setScreenSize: function (size) { screenSize = size; },
        setMaxSize: function (size) { maxSize = size; },
        setExpandSize: function (size) { expandSize = size; },
        setCurrentPosition: function (position) { currentPosition = position; fire('sizeChange', [position.width, position.height]); },
        setDefaultPosition: function (position) { defaultPosition = position; },
        fireStateChangeEvent: function (newState) {
            if (state !== newState) { state = newState; fire('stateChange', [state]); }
        },
        fireReadyEvent: function () { fire('ready', []); },
        fireViewableChangeEvent: function (isViewable) { viewable = isViewable; fire('viewableChange', [isViewable]); }
    };
})();
