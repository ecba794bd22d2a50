/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.galravia.lib.core_components;

public class NoOpEvent {
}
