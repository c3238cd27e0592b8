// Stand-in for TuSDK's album list settings (org.lasque.tusdk.impl.components.album.TuAlbumListOption),
// which no registry serves. The app sets nothing on it.
package org.lasque.tusdk.impl.components.album;

public class TuAlbumListOption {
}
