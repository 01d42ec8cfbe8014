/*
 * Adds the proxy-open command, in which a Bluetooth user opens on behalf of another user.
 * proxyOpen first encodes the proxied user into a single TLV whose content depends on that user's
 * type and subtype. It then picks a sending path from the proxying user's subtype: 0x11 goes to
 * doProxyOpenBtGw, 0x13 goes to doProxyOpenBtReader, and any other value raises
 * IllegalArgumentException. The reader path puts the open type, a fixed validation mode and the
 * reader id in front of the proxied TLV, sends them through the inherited openAdvRaw, and decodes
 * the reply into the opened user.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Declares no fields of its own; tlvOpenCmdSpec, modelCodecProvider and the encode/decode helpers
 * used below are all inherited from the Fl5 handler.
 */
public class DefaultSbtClientFl6NormalCmdHandler
        extends DefaultSbtClientFl5NormalCmdHandler
        implements ISbtClientFl6NormalCmdHandler {

    /*###############################################################*/
    /* ----- constructors section ---------------------------------- */
    /*###############################################################*/
    public DefaultSbtClientFl6NormalCmdHandler(
            final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            final ISbtFl9CmdSpecFactory cmdSpecFactory,
            final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        // Only forwards the three collaborators; every piece of state this class uses is set up by
        // the superclass.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);
    }

    /*###############################################################*/
    /* ----- public methods section ------------------------------- */
    /*###############################################################*/
    @Override
    public final SbtUser proxyOpen(
            final SbtOpenType openType,
            final SbtUserId proxyingUserId,
            final SbtUserId proxiedUserId,

            final SbtRfidUid proxiedRfidUid
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Wraps the proxied id and RFID UID in one user object, so the switch below reads the
        // proxied data through a single source.
        final SbtUser proxiedUser = new SbtUser.Builder()
                .setId(proxiedUserId)
                .setRfidUid(proxiedRfidUid)
                .build();

        //---------------------------------------------------------------
        if (openType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Only the type is checked here; the subtype is checked later by the demux switch, after
        // the proxied user has already been encoded.
        doAssertUserType(SbtUserType.BLUETOOTH, proxyingUserId);

        //---------------------------------------------------------------
        final SbtTlv proxiedUserTlv;
        {
            final SbtUserId proxiedUserId_ = proxiedUser.getId();

            final int proxiedUserTypeVal = proxiedUserId_.getType().getValue();
            // A missing subtype becomes -1, which matches no case below, so such a user takes the
            // id-only encoding.
            final int proxiedUserSubTypeVal = proxiedUserId_.hasSubType()
                    ? proxiedUserId_.getSubType().getValue() : -1;

            // The type value chooses the encoding: 0x01 with subtype 0x12 adds rc buttons, 0x05
            // adds a password, 0x00 pairs the id with the RFID UID, and every other combination
            // sends the bare id.
            switch (proxiedUserTypeVal)
            {
                case 0x01: {
                    // Example: type 0x01 with subtype 0x12 enters this branch, while type 0x01
                    // with no subtype (-1) skips it and reaches the id-only encoding after it.
                    if (0x12 == proxiedUserSubTypeVal) {
                        final SbtUserRcButtons proxiedUserRcButtons = proxiedUser.getRcButtons();

                        if (proxiedUserId_ == null) {
                            throw new IllegalArgumentException("'null' argument");
                        }
                        if (proxiedUserRcButtons == null) {
                            // Missing rc buttons are reported as an invalid request tagged with
                            // the open opcode, before anything is sent to the device.
                            throw new SbtClientCmdInvalidRequestException(
                                    tlvOpenCmdSpec.getOpcode(),
                                    new IncompleteInputException("rcButtons not set for proxied user: " + proxiedUserId_)
                            );
                        }

                        // remote control user: encoded together with its rc buttons
                        proxiedUserTlv = doEncodeOpenAdvUser(
                                new SbtUser.Builder()
                                        .setId(proxiedUserId_)
                                        .setRcButtons(proxiedUserRcButtons)
                                        .build()
                        );
                        break;
                    }

                    // Reached for type 0x01 with any subtype other than 0x12, including no
                    // subtype.
                    proxiedUserTlv = doEncodeOpenAdvUserId(proxiedUserId_);
                    break;
                }

                case 0x05: {
                    final SbtUserPassword proxiedUserPassword = proxiedUser.getPassword();

                    if (proxiedUserId_ == null) {
                        throw new IllegalArgumentException("'null' argument");
                    }
                    if (proxiedUserPassword == null) {
                        // The same rule as for rc buttons: a keypad user without a password fails
                        // as an invalid request under the open opcode.
                        throw new SbtClientCmdInvalidRequestException(
                                tlvOpenCmdSpec.getOpcode(),
                                new IncompleteInputException("password not set for proxied user: " + proxiedUserId_)
                        );
                    }

                    // keypad user: encoded together with its password
                    proxiedUserTlv = doEncodeOpenAdvUser(
                            new SbtUser.Builder()
                                    .setId(proxiedUserId_)
                                    .setPassword(proxiedUserPassword)
                                    .build()
                    );
                    break;
                }

                case 0x00: {
                    final SbtRfidUid proxiedUserRfidUid = proxiedUser.getRfidUid();

                    // Unlike the two branches above, nothing here checks that the RFID UID is
                    // present before encoding.
                    proxiedUserTlv = doEncodeOpenAdvProxiedRfidUser(proxiedUserId_, proxiedUserRfidUid);
                    break;
                }

                default: {
                    // Every type value not listed above is sent as its id alone.
                    proxiedUserTlv = doEncodeOpenAdvUserId(proxiedUserId_);
                    break;
                }
            }
        }

        //---------------------------------------------------------------
        final SbtUser openedUser;

        // demux
        final int proxyingUserSubTypeVal = proxyingUserId.hasSubType()
                ? proxyingUserId.getSubType().getValue() : -1;
        // Demux on the proxying user's subtype; the value -1 (no subtype) falls to the default
        // case and is rejected.
        switch (proxyingUserSubTypeVal)
        {
            case 0x11: {
                // Subtype 0x11 takes the gateway path with the already encoded proxied user.
                openedUser = doProxyOpenBtGw(
                        openType,
                        proxyingUserId,
                        proxiedUserTlv
                );
                break;
            }

            case 0x13: {
                // Subtype 0x13 takes the reader path, which checks BLUETOOTH/BT_READER again on
                // its own.
                openedUser = doProxyOpenBtReader(
                        openType,
                        proxyingUserId,
                        proxiedUserTlv
                );
                break;
            }

            default: {
                // Because this check runs after the proxied TLV was built, an encoding error for
                // the proxied user is reported before an unsupported proxying subtype.
                throw new IllegalArgumentException("unsupoprted BT user subtype: " + proxyingUserId.getSubType());
            }
        }

        //---------------------------------------------------------------
        return openedUser;
    }

    /*###############################################################*/
    /* ----- private methods section ------------------------------ */
    /*###############################################################*/
    // ----------------------------------------------------------------
    private SbtUser doProxyOpenBtReader(
            final SbtOpenType openType,
            final SbtUserId proxyingBtReader,
            final SbtTlv proxiedUserTlv
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Sends the reader variant of the advanced open command and returns the opened user
        // decoded from the reply.
        if (openType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Requires a Bluetooth user of subtype BT_READER, so the path keeps its own precondition
        // even when called outside the demux.
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_READER, proxyingBtReader);

        // The validation mode is fixed for this path and cannot be set by the caller.
        final SbtOpenValidationMode openValMode = SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_READER;

        // open type, validation mode, proxying reader id and the pre-encoded proxied user
        final SbtTlv[] fullArgsRaw;
        try {
            // The argument order is open type, validation mode, reader id, proxied user; the
            // proxied TLV arrives already encoded, so only the first three entries can throw
            // CodecException here.
            fullArgsRaw = new SbtTlv[] {
                    modelCodecProvider.getOpenTypeTlvEncoder()              .encode(openType),
                    modelCodecProvider.getOpenValidationModeTlvEncoder()    .encode(openValMode),
                    modelCodecProvider.getUserIdTlvCodec()                  .encode(proxyingBtReader),
                    proxiedUserTlv,
            };
        }
        catch (CodecException ce) {
            // Codec failures become an invalid request tagged with the open opcode, so nothing is
            // sent.
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), ce);
        }

        // openAdvRaw returns a single raw response TLV, which doDecodeOpenAdvResponse turns into
        // the opened user.
        final SbtTlv openAdvResponseRaw = openAdvRaw(fullArgsRaw);
        return doDecodeOpenAdvResponse(openAdvResponseRaw);
    }

}
