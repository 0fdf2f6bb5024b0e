// 网页一侧的通信桥，由 BridgeWebView 在页面加载完成时注入。
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var defaultHandler = null;
    var uniqueId = 0;

    function post(message) {
        WebViewJavascriptBridgeNative.postMessage(JSON.stringify(message));
    }

    function dispatch(handlerName, data, callback) {
        var message = {handlerName: handlerName, data: data};
        if (callback) {
            var callbackId = 'js_cb_' + (++uniqueId);
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        post(message);
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, callback) {
            dispatch(handlerName, data, callback);
        },
        send: function (data, callback) {
            dispatch(null, data, callback);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var respond = function (data) {
                if (message.callbackId) {
                    post({responseId: message.callbackId, responseData: data});
                }
            };
            var handler = (message.handlerName && handlers[message.handlerName]) || defaultHandler;
            if (handler) {
                handler(message.data, respond);
            }
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
