// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay.
package com.baidu.mapapi.map;

/** Something added to a map. */
public abstract class Overlay {
}
