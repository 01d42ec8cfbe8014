/*
 * Performs the info exchange in three steps around one TLV command. The client info model is
 * encoded to a TLV array with the model codec provider, the array is sent through the execution
 * strategy, and the TLV array in the response is decoded into server info. Encoding and decoding
 * failures become invalid-request and invalid-response exceptions carrying the TLV info opcode.
 * Transport and status failures come from the strategy unchanged.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

public final class DefaultSbtClientFl0InfoCmdHandler implements ISbtClientFl0InfoCmdHandler {
	
	protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
	
	/**
	 * Supplies both the client-info encoder and the server-info decoder; the strategy only handles
	 * the TLV array to byte step.
	 */
	protected final ISbtClientModelCodecProvider modelCodecProvider;
	
	protected final DefaultSbtCmdSpec tlvInfoCmdSpec;
	
	
	public DefaultSbtClientFl0InfoCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
			final DefaultSbtFl0CmdSpecFactory fl0CmdSpecFactory,
			final DefaultSbtClientModelCodecProvider modelCodecProvider) {
		if (cmdExecutionStrategy == null) throw new IllegalArgumentException("'null' argument");
		if (fl0CmdSpecFactory == null) throw new IllegalArgumentException("'null' argument");
		if (modelCodecProvider == null) throw new IllegalArgumentException("'null' argument");
		
		this.cmdExecutionStrategy = cmdExecutionStrategy;
		this.modelCodecProvider = modelCodecProvider;

		// Created once and used both for the call and as the opcode in the exceptions this handler
		// raises.
		this.tlvInfoCmdSpec = fl0CmdSpecFactory.createTlvInfoCmdSpec();
	}
	
	
	@Override
	public final ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
		return this.cmdExecutionStrategy;
	}

	@Override
	public final SbtInfoServer exchangeInfo(final SbtInfoClient infoClient)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		if (infoClient == null) throw new IllegalArgumentException("'null' argument");
		
		final SbtTlv[] tlvs;
		try {
			// Model-to-TLV encoding happens here; the strategy then turns the TLV array into bytes
			// with the spec's own request codec.
			tlvs = this.modelCodecProvider.getInfoClientTlvEncoder().encode(infoClient);
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidRequestException(this.tlvInfoCmdSpec.getOpcode(), e);
		}
		// A null TLV array from the encoder is reported as an illegal argument instead of being
		// sent.
		if (tlvs == null) throw new IllegalArgumentException("'null' argument");
		
		// The raw spec makes the strategy return Object, so the result is cast to a TLV array
		// before decoding.
		final SbtTlv[] tlvsResponse = (SbtTlv[]) this.cmdExecutionStrategy.execAndProcessCmd(this.tlvInfoCmdSpec, tlvs);

		final SbtInfoServer infoServer;
		try {
			// Decoder failures become invalid-response exceptions without a message, so only the
			// opcode and the cause appear in the text.
			infoServer = this.modelCodecProvider.getInfoServerTlvDecoder().decode(tlvsResponse);
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidResponseException(this.tlvInfoCmdSpec.getOpcode(), e);
		}
		return infoServer;
	}
}
