package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Failure of one CSR command: request assembly, transfer, an invalid response, or an error code
 * answered by the device. The message always starts with the class and command ID, so the failing
 * command shows in any log line.
 *
 * @see com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy
 */
public class CsrClientCmdException extends CsrClientIoException {

    private final CsrClassId classId;
    private final CsrCmdId cmdId;
    /**
     * Error code answered by the device; null for failures on this side.
     */
    private final CsrErrorCode errorCode;

    /**
     * @param classId class of the failed command
     * @param cmdId failed command
     * @param message failure description, may be null
     * @param cause cause, may be null
     */
    public CsrClientCmdException(final CsrClassId classId, final CsrCmdId cmdId, final String message, final Exception cause) {
        super(createDetailedMessage(classId, cmdId, message), cause);
        this.classId = classId;
        this.cmdId = cmdId;
        this.errorCode = null;
    }

    /**
     * @param classId class of the failed command
     * @param cmdId failed command
     * @param errorCode error code answered by the device
     * @param errorDescription description of the error code, may be null
     */
    public CsrClientCmdException(final CsrClassId classId, final CsrCmdId cmdId, final CsrErrorCode errorCode, final String errorDescription) {
        super(createDetailedMessage(classId, cmdId, "ec: " + ((errorDescription != null) ? errorDescription : String.valueOf(errorCode))), null);
        this.classId = classId;
        this.cmdId = cmdId;
        this.errorCode = errorCode;
    }

    public final CsrClassId getClassId() {
        return this.classId;
    }

    public final CsrCmdId getCmdId() {
        return this.cmdId;
    }

    /**
     * @return true if the device answered the command with an error code
     */
    public final boolean hasErrorCode() {
        return this.errorCode != null;
    }

    /**
     * @return the error code answered by the device, or null
     */
    public final CsrErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Builds "class: &lt;id&gt;, cmd: &lt;id&gt; - &lt;message&gt;", without the last part when the message is null.
     */
    private static String createDetailedMessage(final CsrClassId classId, final CsrCmdId cmdId, final String message) {
        final StringBuilder strb = new StringBuilder("class: ");
        strb.append((classId != null) ? String.format("0x%02X", Integer.valueOf(classId.getValue())) : "null");
        strb.append(", cmd: ");
        strb.append((cmdId != null) ? String.format("0x%02X", Integer.valueOf(cmdId.getValue())) : "null");
        if (message != null) {
            strb.append(" - ");
            strb.append(message);
        }
        return strb.toString();
    }
}
