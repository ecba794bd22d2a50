/*
 * Adds no fields of its own; it reuses the inherited target user and its default.
 */
package com.galravia.lib.configs.app.models;

public class RecentlyAddedFeatureConfigsResponse extends BaseFeatureConfigs {
}
