/*
 * An empty final class with no members, state or behavior.
 */
package com.sydelia.wifix;

public final class Placeholder {

}
