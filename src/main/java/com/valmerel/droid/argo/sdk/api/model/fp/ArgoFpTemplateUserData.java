package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint templates of a user described by type, quality and size, without the template
 * bytes. Template indexes run from 0 to getTemplateCount() - 1.
 *
 * @see ArgoFpTemplateUserDataExt
 */
public interface ArgoFpTemplateUserData {

    ArgoFpTemplateType getTemplateType();

    int getTemplateCount();

    int getTemplateQuality(int templateIndex) throws IllegalArgumentException;

    int getTemplateDataSize(int templateIndex) throws IllegalArgumentException;
}
