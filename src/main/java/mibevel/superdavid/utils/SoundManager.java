/*
 * An empty class with no state and no methods.
 */
package mibevel.superdavid.utils;

public class SoundManager {
}
