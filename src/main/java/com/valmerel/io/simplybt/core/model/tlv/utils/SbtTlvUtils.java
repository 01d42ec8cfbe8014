package com.valmerel.io.simplybt.core.model.tlv.utils;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that implements a set of utility methods related to the TLV model.
 *
 */
public final class SbtTlvUtils {
	
	/**
	 * Used only to measure the encoded size of each TLV; composeBlocks never encodes anything
	 * itself.
	 */
	private final SbtTlvCodec tlvCodec;
	
	
	/**
	 * Constructor.
	 */
	public SbtTlvUtils() {
		// Each instance gets its own codec; callers have no way to supply one.
		this(new SbtTlvCodec());
	}
	
	/**
	 * Constructor.
	 * 
	 * @param	sbtTlvCodec		The codec that will be used internally by the class.
	 */
	private SbtTlvUtils(final SbtTlvCodec sbtTlvCodec) throws IllegalArgumentException {
		super();
		this.tlvCodec = sbtTlvCodec;
	}
	
	
	/**
	 * Composes TLV encoded data blocks from a given input set with respect to a data size requirement
	 * 
	 * @param	input				The input sequence of TLV pojos.
	 * @param	maxBlockDataSize	The data size requirement. The minimum allowed value is {@code 1}.
	 * @param	tlvHead			A TLV pojo which is appended unchanged to each full data block and to the last one
	 * 							if no tail object is specified, or {@code null} if no such object is to be added.
	 * @param	tlvTail			A TLV pojo which is appended unchanged to the last data block or {@code null} if no specific tail object
	 * 							is to be put on the tail.
	 * @return					An list containing the resulting TLV data blocks.
	 * 
	 * @throws	IllegalArgumentException	If the input array is rejected, {@code maxBlockDataSize < 1} or the data size
	 * 										requirement is too small.
	 */
	public final ArrayList<SbtTlv[]> composeBlocks(
		final ArrayList<SbtTlv> input,
		final int maxBlockDataSize,
		final SbtTlv tlvHead,
		final SbtTlv tlvTail
	) throws IllegalArgumentException {

		
		
		// Buffer the input sequence and check it
		@SuppressWarnings("SuspiciousToArrayCall")
		final SbtTlv[] inputArray=input.toArray(new SbtTlv[input.size()]);
		ArgUtils.assertArrayNotNull(inputArray);
		
		// Assert maximum data size condition
		if(maxBlockDataSize<=0) throw new IllegalArgumentException("argument out of range (>0)");
		
		// Define and pre-calculate the head size
		final int headSize;
		if(tlvHead!=null) headSize=this.tlvCodec.calcEncodedDataSize(tlvHead);
		else headSize=0;
		// The head is appended to every full block, so the head alone has to fit in one block.
		if(headSize>maxBlockDataSize) {
			throw new IllegalArgumentException(
				"max data size too small (1): " +
				maxBlockDataSize +
				" < " +
				headSize
			);
		}
		
		// Define and pre-calculate the tail size
		final int tailSize;
		if(tlvTail!=null) tailSize=this.tlvCodec.calcEncodedDataSize(tlvTail);
		else tailSize=0;
		// The tail can end up alone in a block of its own, so the tail alone has to fit as well.
		if(tailSize>maxBlockDataSize) {
			throw new IllegalArgumentException(
				"max data size too small (2): " +
				maxBlockDataSize +
				" < " +
				tailSize
			);
		}
		
		// Special case: empty list
		if(inputArray.length==0) {
			// Empty input gives an empty list even when a head or tail is set; the size checks
			// above still run first.
			return new ArrayList<>();
		}
		
		
		
		// Define and instantiate the temporary block list
		final List<SbtTlv> tmpBlockList=new ArrayList<>();
		
		// Define and instantiate the result list
		final ArrayList<SbtTlv[]> result=new ArrayList<>();
		
		// Initialize the total data size counter
		int totalDataSize=headSize;
		
		// Process all TLVs of the input sequence
		for(int i=0;i<inputArray.length;i++) {
			
			// Fetch the next TLV
			final SbtTlv tlv=inputArray[i];
			
			// Calculate its encoded data size
			final int tlvSize=this.tlvCodec.calcEncodedDataSize(tlv);
			
			// Count the current data block size
			totalDataSize+=tlvSize;
			
			// IF the the size limit has been exceeded by this TLV...
			if(totalDataSize>maxBlockDataSize) {
				
				// Add the head object, if specified
				if(tlvHead!=null) tmpBlockList.add(tlvHead);
				
				// Add the current block to the result list
				result.add(tmpBlockList.toArray(new SbtTlv[tmpBlockList.size()]));
				
				// Clear the temporary sequence
				tmpBlockList.clear();
				
				// Update the total data size counter
				totalDataSize=tlvSize+headSize;
				
				// IF the size limit has been exceeded by this TLV plus the head object - raise an exception
				if(totalDataSize>maxBlockDataSize) {
					// Every TLV whose size plus the head size exceeds the limit ends up here,
					// because the running total always includes both. The exception discards every
					// block built so far. Example with limit 10, head 3 and TLVs of 4, 4 and 4:
					// the blocks are [tlv1, head], [tlv2, head] and [tlv3, head], with the head
					// last. A TLV of 8 would throw here, since 8 + 3 = 11.
					throw new IllegalArgumentException(
						"max data size too small (3): " +
						maxBlockDataSize +
						" < " +
						totalDataSize
					);
				}
				
			}
			
			// Add the TLV to the current block
			tmpBlockList.add(tlv);
			
		}
		
		// Handle the tail
		if(tlvTail!=null) {
			
			// IF there's not enough space in the current list for the tail object...
			if(
				(
					(totalDataSize-headSize)+
						tailSize
				)
				>maxBlockDataSize
			) {
				// Add the head object, if specified
				if(tlvHead!=null) tmpBlockList.add(tlvHead);
				
				// Add the current block to the result list
				result.add(tmpBlockList.toArray(new SbtTlv[tmpBlockList.size()]));
				
				// Clear the temporary sequence
				tmpBlockList.clear();
			}
			
			// Add the tail object to the current block
			tmpBlockList.add(tlvTail);
			
		} else if(tlvHead!=null) {
			
			// Add the head TLV to the last block
			tmpBlockList.add(tlvHead);
			
		}
		
		// Add the last block to the result list
		result.add(tmpBlockList.toArray(new SbtTlv[tmpBlockList.size()]));
		
		// RETURN the result of that procedure.
		return result;
		
		
		
	}
	
}
