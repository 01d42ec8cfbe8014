package com.valmerel.iclc.model.core.dto;

/**
 * Marker interface for data transfer objects.
 *
 * @see AbstractDto
 */
public interface IDto {
}
