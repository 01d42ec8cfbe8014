package com.valmerel.io.csl.core.crypto.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;

/**
 * Codec for session requests: the crypto system ID followed by any additional request data.
 */
public interface ICslCryptoSessionRequestCodec extends ISimpleDataCodec<CslCryptoSessionRequest> {
}
