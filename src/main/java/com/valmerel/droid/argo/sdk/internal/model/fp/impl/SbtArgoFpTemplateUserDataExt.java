/*
 * Wraps simplybt extended template user data, which carries the template bytes, behind
 * ArgoFpTemplateUserDataExt, and provides the nested Builder that assembles such data on the SDK
 * side. The getters index into the details array read at construction, and each checks the index
 * first. toFpTemplateUserData derives the plain user data form by reducing each details entry to
 * its info. The Builder collects a template type and up to two template slots and turns each slot
 * into a simplybt details object. On build it hands these to a fresh simplybt builder and wraps
 * the result.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

public final class SbtArgoFpTemplateUserDataExt
	extends AbstractArgoModelForeignEntityWrapper<SbtFpTemplateUserDataExt>
	implements ArgoFpTemplateUserDataExt {
	
	private final ArgoFpTemplateType templateType;
	private final SbtFpTemplateDetails[] sbtDetailsArr;
	
	public final ArgoFpTemplateType getTemplateType() {
		return templateType;
	}
	
	public final int getTemplateCount() {
		return sbtDetailsArr.length;
	}
	
	public final int getTemplateQuality(final int templateIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(templateIndex, 0, sbtDetailsArr.length - 1);
		final SbtFpTemplateDetails sbtFpTemplateDetails = sbtDetailsArr[templateIndex];
		return sbtFpTemplateDetails.getQuality().getValue();
	}
	
	public final int getTemplateDataSize(final int templateIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(templateIndex, 0, sbtDetailsArr.length - 1);
		final SbtFpTemplateDetails sbtFpTemplateDetails = sbtDetailsArr[templateIndex];
		// The size is the length of the stored bytes, unlike SbtArgoFpTemplateUserData, which
		// reports the size recorded in each info entry.
		return sbtFpTemplateDetails.getData().length();
	}
	
	public final byte[] getTemplateData(final int templateIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(templateIndex, 0, sbtDetailsArr.length - 1);
		final SbtFpTemplateDetails sbtFpTemplateDetails = sbtDetailsArr[templateIndex];
		return sbtFpTemplateDetails.getData().toArray();
	}
	
	public final String getTemplateDataAsHexString(final int templateIndex) throws IllegalArgumentException {
		// This goes through getTemplateData, so it shares that method's index check.
		return HexStringUtils.ubyteArrToSimpleHexString(getTemplateData(templateIndex));
	}
	
	public final ArgoFpTemplateUserData toFpTemplateUserData() {
		// The foreign template type is carried over unchanged, so the derived object keeps the
		// exact simplybt type even when the Argo type is UNKNOWN.
		final SbtFpTemplateUserData.Builder templateUserDataBuilder = new SbtFpTemplateUserData.Builder().setTemplateType(wrappedEntity.getTemplateType());
		final SbtFpTemplateDetails[] sbtDetailsArr = this.sbtDetailsArr;
		// Entries are added in the same order as the details array.
		for (final SbtFpTemplateDetails sbtDetails : sbtDetailsArr) {
			final SbtFpTemplateInfo sbtInfo = sbtDetails.toInfo();
			templateUserDataBuilder.addInfo(sbtInfo);
		}
		final SbtFpTemplateUserData sbtTemplateUserData = templateUserDataBuilder.build();
		return new SbtArgoFpTemplateUserData(sbtTemplateUserData, templateType);
	}
	
	SbtArgoFpTemplateUserDataExt(final SbtFpTemplateUserDataExt sbtTemplateUserDataExt, final ArgoFpTemplateType argoFpTemplateType) {
		super(sbtTemplateUserDataExt);
		if (argoFpTemplateType == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		templateType = argoFpTemplateType;
		sbtDetailsArr = sbtTemplateUserDataExt.getDetailsArr();
	}
	
	public static final class Builder
		implements ArgoFpTemplateUserDataExt.Builder {
		
		/**
		 * The slot position selects the simplybt template id. The array's length of 2 fixes how
		 * many templates a builder can hold and sizes both per-slot arrays.
		 */
		private static final SbtFpTemplateId[] templateIdx2IdMap = {
			/* 0: */ SbtFpTemplateId.TEMPLATE_1,
			/* 1: */ SbtFpTemplateId.TEMPLATE_2
		};
		
		private final DefaultArgoFpTemplateTypeEnumMapper templateTypeMapper;
		/**
		 * Records which slots were set, so build can require slot 0 whenever slot 1 is used.
		 */
		private final boolean[] templateDataFlags;
		private final SbtFpTemplateDetails[] templateDetailsArr;
		private final SbtFpTemplateUserDataExt.Builder sbtBuilder;
		/**
		 * Stays null until setTemplateType succeeds, and build refuses to run while it is null.
		 */
		private ArgoFpTemplateType templateType;
		
		public final ArgoFpTemplateUserDataExt.Builder setTemplateType(final ArgoFpTemplateType templateType) throws IllegalArgumentException {
			if (templateType == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			// Types with no simplybt pair, such as UNKNOWN, come back null and are rejected, so
			// only the five mapped types can be set.
			final SbtFpTemplateType mappedTemplateType = (SbtFpTemplateType) templateTypeMapper.getForeignEntity(templateType);
			if (mappedTemplateType == null) {
				throw new IllegalArgumentException("unsupported value: " + templateType);
			}
			this.templateType = templateType;
			sbtBuilder.setTemplateType(mappedTemplateType);
			return this;
		}
		
		public final ArgoFpTemplateUserDataExt.Builder setTemplateData(final int templateIndex, final String hexString, final int templateQuality) throws IllegalArgumentException {
			if (hexString == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			// A null from cleanHexString is reported the same way as a null input.
			final String cleandedHexString = HexStringUtils.cleanHexString(hexString);
			if (cleandedHexString == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			// Each byte takes two hex digits: a cleaned string "0A1B" gives a byte count of 4 / 2
			// = 2.
			final byte[] data = HexStringUtils.plainHexStringToByteArr(cleandedHexString, cleandedHexString.length() / 2);
			return setTemplateData(templateIndex, data, templateQuality);
		}
		
		public final ArgoFpTemplateUserDataExt.Builder setTemplateData(final int templateIndex, final byte[] data, final int templateQuality) throws IllegalArgumentException {
			// The index must be 0 or 1, one of the two slots of templateIdx2IdMap.
			ArgUtils.assertInRange(templateIndex, 0, templateIdx2IdMap.length - 1);
			if (data == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			// The quality value is not range-checked in this method.
			final SbtFpTemplateQuality templateQualitySbt = new SbtFpTemplateQuality(templateQuality);
			final SbtFpTemplateId templateId = templateIdx2IdMap[templateIndex];
			final UBytes ubytes = UBytes.create(data);
			final SbtFpTemplateDetails details = new SbtFpTemplateDetails(templateId, templateQualitySbt, ubytes);
			// Each call replaces the details entry held for this slot. The flag only records that this
			// slot has been set at least once.
			templateDetailsArr[templateIndex] = details;
			templateDataFlags[templateIndex] = true;
			return this;
		}
		
		public final ArgoFpTemplateUserDataExt build() throws IllegalStateException {
			if (templateType == null) {
				throw new IllegalStateException("'templateType' not set");
			}
			// Slots must be filled from the front: slot 1 alone fails, while slot 0 alone, both
			// slots, or neither pass this check.
			if (templateDataFlags[1] && !templateDataFlags[0]) {
				throw new IllegalStateException("'templateData' set for index 1, but not for index 0");
			}
			// A new simplybt builder is made on each call, so repeated build calls do not pile up
			// details. The template type is mapped again from the stored Argo type.
			final SbtFpTemplateUserDataExt.Builder detailsBuilder = new SbtFpTemplateUserDataExt.Builder();
			detailsBuilder.setTemplateType((SbtFpTemplateType) templateTypeMapper.getForeignEntity(templateType));
			// Unset slots are skipped, so the result holds zero, one or two details in slot order.
			for (final SbtFpTemplateDetails details : templateDetailsArr) {
				if (details != null) {
					detailsBuilder.addDetails(details);
				}
			}
			final SbtFpTemplateUserDataExt sbtTemplateUserDataExt = detailsBuilder.build();
			return new SbtArgoFpTemplateUserDataExt(sbtTemplateUserDataExt, templateType);
		}
		
		/**
		 * Both per-slot arrays are sized from templateIdx2IdMap before the mapper is checked, but
		 * a null mapper still fails construction.
		 */
		Builder(final DefaultArgoFpTemplateTypeEnumMapper templateTypeMapper) throws IllegalArgumentException {
			sbtBuilder = new SbtFpTemplateUserDataExt.Builder();
			templateDataFlags = new boolean[templateIdx2IdMap.length];
			templateDetailsArr = new SbtFpTemplateDetails[templateIdx2IdMap.length];
			templateType = null;
			if (templateTypeMapper == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			this.templateTypeMapper = templateTypeMapper;
		}
		
	}
	
}
