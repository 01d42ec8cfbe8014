package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint templates of a user including the template bytes. Template indexes run from 0 to
 * getTemplateCount() - 1.
 *
 * @see ArgoFpTemplateUserData
 */
public interface ArgoFpTemplateUserDataExt {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createFpTemplateUserDataExtBuilder()
     */
    interface Builder {

        Builder setTemplateType(ArgoFpTemplateType templateType) throws IllegalArgumentException;

        /**
         * The template data is given as hex text.
         */
        Builder setTemplateData(int templateIndex, String hexString, int templateQuality) throws IllegalArgumentException;

        Builder setTemplateData(int templateIndex, byte[] data, int templateQuality) throws IllegalArgumentException;

        ArgoFpTemplateUserDataExt build() throws IllegalStateException;
    }

    ArgoFpTemplateType getTemplateType();

    int getTemplateCount();

    int getTemplateQuality(int templateIndex) throws IllegalArgumentException;

    int getTemplateDataSize(int templateIndex) throws IllegalArgumentException;

    byte[] getTemplateData(int templateIndex) throws IllegalArgumentException;

    String getTemplateDataAsHexString(int templateIndex) throws IllegalArgumentException;

    /**
     * @return The same templates without their bytes.
     */
    ArgoFpTemplateUserData toFpTemplateUserData();
}
