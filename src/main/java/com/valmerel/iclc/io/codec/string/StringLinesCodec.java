/*
 * Converts between a list of strings and bytes in a given charset, one string per line. Decoding
 * splits the bytes with a BufferedReader, so \n, \r and \r\n each end a line. Encoding writes each
 * string followed by a separator, and uses the platform separator when none is set. The untyped
 * decode and encode overloads cast their argument and forward to the typed versions.
 */
package com.valmerel.iclc.io.codec.string;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.io.StreamUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Converts string lists to byte arrays with line separators.
 *
 *
 */
public final class StringLinesCodec implements ISimpleDataCodec {
	private final String lineSeparator;
	private final Charset charset;
	/**
	 * The separators the private constructor accepts; any other non-null separator is rejected.
	 */
	private static final String[] lineSeps = { "\n", "\r",
			"\r\n" };

	@Override
	public final Object decode(Object encoded) throws IllegalArgumentException, CodecException
	{
		return decode((byte[]) encoded);
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException
	{
		return encode((List<String>) value);
	}

	public StringLinesCodec(Charset charset) throws IllegalArgumentException
	{
		// No separator is passed, so encode falls back to BufferedWriter.newLine, which writes the
		// platform line separator.
		this((String) null, charset);
	}

	private StringLinesCodec(String lineSeparator, Charset charset) throws IllegalArgumentException
	{
		super();
		if (charset == null)
			throw new IllegalArgumentException("'null' argument");
		this.charset = charset;
		// test separator is registered
		if (lineSeparator != null) {
			boolean foundIt = false;
			for (final String lsCurr : lineSeps)
				if (lineSeparator.equals(lsCurr)) {
					foundIt = true;
					break;
				}
			if (!foundIt)
				throw new IllegalArgumentException(
						"argument is not a registered line separator; see void StringLinesCodec.register(String value)");
		}
		this.lineSeparator = lineSeparator;
	}

	@Override
	public final Object decode (IBytes encoded) throws IllegalArgumentException, CodecException
	{
		if (encoded == null)
			throw new IllegalArgumentException("'null' argument");
		return decode(encoded.toArray());
	}

	/**
	 * Lines are returned without their terminators, and a final terminator adds no empty entry:
	 * "a\nb\n" and "a\r\nb" both give [a, b], and empty input gives an empty list.
	 */
	public final ArrayList<String> decode(byte[] encoded) throws IllegalArgumentException, CodecException
	{
		if (encoded == null)
			throw new IllegalArgumentException("'null' argument");
		final ArrayList<String> ret = new ArrayList<>();
		InputStream bais = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			bais = new ByteArrayInputStream(encoded);
			try {
				isr = new InputStreamReader(bais, charset);
			} catch (final Exception e) {
				throw new CodecException("internal error", e);
			}
			try {
				br = new BufferedReader(isr);
				String currLine = br.readLine();
				while (currLine != null) {
					ret.add(currLine);
					currLine = br.readLine();
				}
			} catch (final Exception e) {
				throw new CodecException("internal error", e);
			}
		} finally {
			StreamUtils.closeSafe(br);
			StreamUtils.closeSafe(isr);
			StreamUtils.closeSafe(bais);
		}
		return ret;
	}

	private byte[] encode(List<String> value) throws IllegalArgumentException, CodecException
	{
		if (value == null)
			throw new IllegalArgumentException("'null' argument");
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		final Writer ow = new OutputStreamWriter(os, charset);
		final BufferedWriter bw = new BufferedWriter(ow);
		try {
			// Every string gets a separator, the last one included, so [a, b] with \n encodes to
			// "a\nb\n", which decode turns back into [a, b].
			for (final String currLine : value) {
				bw.write(currLine);
				if (lineSeparator == null)
					bw.newLine();
				else
					bw.write(lineSeparator);
			}
			// Closing the writers flushes their buffered characters into os; reading os before
			// this would return incomplete bytes.
			bw.close();
			ow.close();
			final byte[] ret = os.toByteArray();
			os.close();
			return ret;
		} catch (final IOException e) {
			throw new CodecException("internal error", e);
		}
	}
}
