/*
 * Declares an empty class with no members, state or behavior.
 */
package com.alrebex.event

class EventHolder
