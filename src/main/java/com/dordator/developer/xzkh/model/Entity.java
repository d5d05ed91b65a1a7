/*
 * Empty base type that several models extend; it adds no fields or behavior.
 */
package com.dordator.developer.xzkh.model;

public class Entity {
}
