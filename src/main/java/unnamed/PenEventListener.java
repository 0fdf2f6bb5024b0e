/*
 * Nothing is stored or queued here: each protocol-side call runs its driver-side handler at once
 * on the calling thread and returns what that handler returns. A subclass supplies only the
 * abstract handlers. Three protocol methods reshape their data on the way: they widen bytes to
 * int, convert a PenPoint into a PenActions, or wrap an OidData code in a new PenOid.
 */
package unnamed;

/**
 * Events of a TONE pen. PenCommAgent reports them under the protocol's names (onPenBattery,
 * onReceiveDot(PenPoint), ...); PenManager handles them under the driver's names
 * (onReceivePenBattery, onReceiveDot(PenActions), ...). The protocol-side methods below hand each
 * event to its driver-side method; the few protocol events the driver has no handler for end here.
 */
public abstract class PenEventListener {
    // Driver side: implemented by PenManager.
    public abstract void onReceiveOfflineProgress(int progress);

    public abstract void onPenAutoPowerOnSetUpResponse(boolean success);

    public abstract void onReceivePenAllStatus(ParsedData status);

    /**
     * No protocol-side method in this class forwards to onConnected, onDisconnected,
     * onPenCommandResponse or onPenSetupResponse, so these handlers run only when called directly.
     */
    public abstract void onConnected();

    public abstract void onConnectFailed();

    public abstract void onDisconnected();

    public abstract void onPenBeepSetUpResponse(boolean success);

    public abstract void onReceivePenTime(long time);

    public abstract void onPenAutoShutdownSetUpResponse(boolean success);

    public abstract void onReceiveDot(PenActions dot);

    public abstract void onReceiveOfflineStrokes(PenActions dot);

    public abstract void onPenContinueOfflineDataTransferResponse(boolean success);

    public abstract void onPenFactoryResetSetUpResponse(boolean success);

    public abstract void onReceivePenBattery(int battery, boolean charging);

    public abstract void onReceivePenState(int state);

    public abstract void onReceivePenMemory(int memory);

    public abstract void onReceivePenSetting(int setting);

    public abstract void onPenCommandResponse(boolean success);

    public abstract void onPenTimetickSetupResponse(boolean success);

    public abstract void onReceivePenHandwritingColor(int color);

    public abstract void onPenChangeLedColorResponse(boolean success);

    public abstract void onPenLedConfigResponse(boolean success);

    public abstract void onPenDotTypeResponse(boolean success);

    public abstract void onPenSensitivitySetUpResponse(boolean success);

    public abstract void onReceivePenDotType(int dotType);

    public abstract void onStartOfflineDownload(boolean success);

    public abstract void onReceivePenMac(String mac);

    public abstract void onPenPauseOfflineDataTransferResponse(boolean success);

    public abstract void onReceivePenInfo(String info);

    public abstract void onReceivePenMcuVersion(String version);

    public abstract void onFinishedOfflineDownload(boolean success);

    public abstract void onReceivePenBtFirmware(String firmware);

    public abstract void onPenDeleteOfflineDataResponse(boolean success);

    public abstract void onWriteCmdResult(int code);

    public abstract void onStopOfflineDownload(boolean success);

    public abstract void onPenSetupResponse(boolean success);

    public abstract void onReceiveOIDFormat(PenOid oid);

    public abstract void onReceivePenAutoOffTime(int minutes);

    public abstract void onReceivePenName(String name);

    public abstract void onReceivePenEnableLed(Boolean enabled);

    public abstract void onPenNameSetupResponse(boolean success);

    public abstract void onReceivePressureValue(int min, int max);

    public abstract void onOfflineDataList(int count);

    // Protocol side: called by PenCommAgent.
    public void onConnectFailure() {
        // The protocol name says "Failure" and the driver name says "Failed"; only the name
        // changes, with no arguments involved.
        onConnectFailed();
    }

    /**
     * A command got no answer in time; code names the command.
     */
    public void onTimeout(int code) {
        onWriteCmdResult(code);
    }

    public void onOfflineProgress(int progress) {
        onReceiveOfflineProgress(progress);
    }

    public void onOfflineFinished(boolean success) {
        onFinishedOfflineDownload(success);
    }

    public void onReceiveDot(PenPoint dot) {
        // The argument is a PenActions, so overload resolution picks the abstract
        // onReceiveDot(PenActions) and this does not call itself.
        onReceiveDot(toActions(dot));
    }

    public void onReceiveOfflineDot(PenPoint dot) {
        // Offline dots take the same conversion as live ones; only the handler differs, so a
        // subclass can tell the two streams apart.
        onReceiveOfflineStrokes(toActions(dot));
    }

    public void onPenName(String name) {
        onReceivePenName(name);
    }

    public void onPenNameSetResult(boolean success) {
        onPenNameSetupResponse(success);
    }

    public void onPenMac(String mac) {
        onReceivePenMac(mac);
    }

    public void onPenFirmware(String firmware) {
        onReceivePenBtFirmware(firmware);
    }

    public void onPenBattery(byte battery, boolean charging) {
        // The byte battery value widens to int with its sign; the charging flag passes unchanged.
        onReceivePenBattery(battery, charging);
    }

    public void onPenTime(long time) {
        onReceivePenTime(time);
    }

    public void onPenTimeSetResult(boolean success) {
        onPenTimetickSetupResponse(success);
    }

    public void onPenAutoOffTime(byte minutes) {
        onReceivePenAutoOffTime(minutes);
    }

    public void onPenAutoOffTimeSetResult(boolean success) {
        onPenAutoShutdownSetUpResponse(success);
    }

    public void onPenFactoryResetResult(boolean success) {
        onPenFactoryResetSetUpResponse(success);
    }

    public void onPenUsedMemory(byte memory) {
        onReceivePenMemory(memory);
    }

    /**
     * Auto-on and beep states end here without reaching any handler; only their set results are
     * forwarded.
     */
    public void onPenAutoOnMode(Boolean autoOn) {
    }

    public void onPenAutoOnModeSetResult(boolean success) {
        onPenAutoPowerOnSetUpResponse(success);
    }

    public void onPenBeep(boolean beep) {
    }

    public void onPenBeepSetResult(boolean success) {
        onPenBeepSetUpResponse(success);
    }

    public void onOfflineDataCount(int count) {
        onOfflineDataList(count);
    }

    public void onOfflineContinueResult(boolean success) {
        onPenContinueOfflineDataTransferResponse(success);
    }

    public void onOfflineUploadResult(boolean success) {
        onStartOfflineDownload(success);
    }

    public void onOfflineStopResult(boolean success) {
        onStopOfflineDownload(success);
    }

    public void onOfflineDeleteResult(boolean success) {
        onPenDeleteOfflineDataResponse(success);
    }

    public void onOfflinePauseResult(boolean success) {
        onPenPauseOfflineDataTransferResponse(success);
    }

    public void onPenSensitivity(byte sensitivity) {
        // The sensitivity byte reaches the driver under the generic name onReceivePenSetting.
        onReceivePenSetting(sensitivity);
    }

    public void onPenSensitivitySetResult(boolean success) {
        onPenSensitivitySetUpResponse(success);
    }

    public void onPenLed(byte color) {
        onReceivePenHandwritingColor(color);
    }

    public void onPenStatus(ParsedData status) {
        onReceivePenAllStatus(status);
    }

    public void onPenLedSetResult(boolean success) {
        onPenChangeLedColorResponse(success);
    }

    public void onPenPressure(int min, int max) {
        onReceivePressureValue(min, max);
    }

    public void onPenMcuFirmware(String version) {
        onReceivePenMcuVersion(version);
    }

    public void onReceiveOid(OidData oid) {
        // A fresh PenOid is built on each call, and only oid.code is copied into its format field.
        PenOid penOid = new PenOid();
        penOid.format = oid.code;
        onReceiveOIDFormat(penOid);
    }

    public void onPenType(String type) {
        onReceivePenInfo(type);
    }

    public void onPenDotType(byte dotType) {
        onReceivePenDotType(dotType);
    }

    public void onPenDataTypeSetResult(boolean success) {
        onPenDotTypeResponse(success);
    }

    public void onPenLedEnabled(Boolean enabled) {
        onReceivePenEnableLed(enabled);
    }

    public void onPenLedEnableSetResult(boolean success) {
        onPenLedConfigResponse(success);
    }

    public void onPenAppLedChanged(byte led) {
        // The pen's LED report reaches the driver as a pen state.
        onReceivePenState(led);
    }

    public static PenActions toActions(PenPoint dot) {
        // Fields are renamed on the way: bookId becomes noteId, pressure becomes force, and
        // fracX/fracY become fractionX/fractionY. The color keeps the PenActions default of black.
        // The state maps by ordinal, which works only while PenPoint.State and PenActions.DotType
        // keep the same order (PEN_UP is 2 in both). A null state throws NullPointerException.
        return new PenActions(dot.counter, dot.section, dot.owner, dot.bookId, dot.pageId, dot.timestamp, dot.x, dot.y,
                dot.fracX, dot.fracY, dot.pressure, dot.angle, PenActions.DotType.values()[dot.state.ordinal()]);
    }
}
