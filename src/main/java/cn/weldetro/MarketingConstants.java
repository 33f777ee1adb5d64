/*
 * Declares an empty final class that has no fields or methods.
 */
package cn.weldetro;

public final class MarketingConstants {
}
