/*
 * Translates fingerprint template types between the SDK's public ArgoFpTemplateType and the
 * simplybt SbtFpTemplateType, in both directions. The constructor fills a foreign-to-Argo table
 * with five one-to-one pairs, derives the reverse table by inverting it, and wraps both in
 * unmodifiable views, so the instance holds no changing state after construction. Lookups from the
 * foreign side fall back to UNKNOWN. Lookups from the Argo side return null for any value without
 * a pair, and callers use that null to reject unsupported types.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoFpTemplateTypeEnumMapper
	implements IArgoModelA2FEnumMapper, IArgoModelF2AEnumMapper {
	
	private final Map<ArgoFpTemplateType, SbtFpTemplateType> argo2SbtMap;
	private final Map<SbtFpTemplateType, ArgoFpTemplateType> sbt2ArgoMap;
	
	public final ArgoFpTemplateType getArgoValue(final SbtFpTemplateType foreignEntity) {
		if (foreignEntity == null) {
			return null;
		}
		ArgoFpTemplateType argoFpTemplateType = sbt2ArgoMap.get(foreignEntity);
		if (argoFpTemplateType == null) {
			argoFpTemplateType = ArgoFpTemplateType.UNKNOWN;
		}
		return argoFpTemplateType;
	}
	
	@Override
	public final Enum getArgoValue(final Object sbtObj) {
		// An argument that is not an SbtFpTemplateType throws ClassCastException here, before the
		// null check is reached.
		final SbtFpTemplateType sbtFpTemplateType = (SbtFpTemplateType) sbtObj;
		if (sbtFpTemplateType == null) {
			return null;
		}
		ArgoFpTemplateType argoFpTemplateType = sbt2ArgoMap.get(sbtFpTemplateType);
		if (argoFpTemplateType == null) {
			argoFpTemplateType = ArgoFpTemplateType.UNKNOWN;
		}
		return argoFpTemplateType;
	}
	
	@Override
	public final AbstractSimplePojo getForeignEntity(final Enum argoEnum) {
		final ArgoFpTemplateType argoFpTemplateType = (ArgoFpTemplateType) argoEnum;
		if (argoFpTemplateType == null) {
			return null;
		}
		// Argo values with no pair, such as UNKNOWN, return null here rather than a default.
		return argo2SbtMap.get(argoFpTemplateType);
	}
	
	DefaultArgoFpTemplateTypeEnumMapper() {
		// The enum's size is used as the initial capacity of both tables.
		final int knownArgoValues = ArgoFpTemplateType.values().length;
		final Map<SbtFpTemplateType, ArgoFpTemplateType> sbt2ArgoMap = new HashMap<SbtFpTemplateType, ArgoFpTemplateType>(knownArgoValues);
		sbt2ArgoMap.put(SbtFpTemplateType.ANSI_378, ArgoFpTemplateType.ANSI_378);
		sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_500B, ArgoFpTemplateType.ISO_19794_2_500B);
		sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_600B, ArgoFpTemplateType.ISO_19794_2_600B);
		sbt2ArgoMap.put(SbtFpTemplateType.ISO_19794_2_VAR, ArgoFpTemplateType.ISO_19794_2_VAR);
		sbt2ArgoMap.put(SbtFpTemplateType.UNION, ArgoFpTemplateType.UNION);
		final Map<ArgoFpTemplateType, SbtFpTemplateType> argo2SbtMap = new HashMap<ArgoFpTemplateType, SbtFpTemplateType>(knownArgoValues);
		// The reverse table is built from the forward one so the two stay consistent; a new pair
		// needs only one put above.
		for (Map.Entry<SbtFpTemplateType, ArgoFpTemplateType> entry : sbt2ArgoMap.entrySet()) {
			argo2SbtMap.put(entry.getValue(), entry.getKey());
		}
		this.argo2SbtMap = Collections.unmodifiableMap(argo2SbtMap);
		this.sbt2ArgoMap = Collections.unmodifiableMap(sbt2ArgoMap);
	}
	
}
