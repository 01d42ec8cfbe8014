/*
 * Holds the four command timeouts a CSR client uses, one per timeout level, with defaults 100,
 * 1000, 3000 and 10000. doApply copies all four from another instance, and getCmdTimeout picks one
 * by level.
 */
package com.valmerel.io.csr.client.context;

import com.valmerel.iclc.model.core.dto.AbstractDto;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import static com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel.*;

public final class CsrClientCmdIoSettingsDto
        extends
            AbstractDto
{

    private int shortCmdTimeout;
    private int normalCmdTimeout;
    private int longCmdTimeout;
    private int veryLongCmdTimeout;

    public CsrClientCmdIoSettingsDto()
    {
        this.shortCmdTimeout = 100;
        this.normalCmdTimeout = 1000;
        this.longCmdTimeout = 3000;
        this.veryLongCmdTimeout = 10000;
    }

    @Override
    protected final void doApply(final AbstractDto dto)
    {
        // The cast throws ClassCastException if dto is any other type.
        final CsrClientCmdIoSettingsDto typed = (CsrClientCmdIoSettingsDto)dto;
        this.shortCmdTimeout = typed.shortCmdTimeout;
        this.normalCmdTimeout = typed.normalCmdTimeout;
        this.longCmdTimeout = typed.longCmdTimeout;
        this.veryLongCmdTimeout = typed.veryLongCmdTimeout;
    }

    public final int getCmdTimeout(final int level)
            throws
            IllegalArgumentException
    {
        // level 0 stands for no timeout level
        if (level == 0)
            throw new IllegalArgumentException("'null' argument");

        // Level is one-based: level 1 selects the first declared constant of ECsrCmdTimeoutLevel
        // and level 2 the second. A negative level, or one above the constant count, throws
        // ArrayIndexOutOfBoundsException.
        switch (ECsrCmdTimeoutLevel.values()[level - 1]) {
        case SHORT:
            return this.shortCmdTimeout;
        case NORMAL:
            return this.normalCmdTimeout;
        case LONG:
            return this.longCmdTimeout;
        case VERY_LONG:
            return this.veryLongCmdTimeout;

        // Any constant other than the four above falls back to the normal timeout.
        default:
            return this.normalCmdTimeout;
        }
    }

}
