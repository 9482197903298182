/*
 * Forwards surface lifecycle events from either a TextureView or a SurfaceHolder to the owning
 * C_2: a new surface goes to R, a lost one sends R(null), and each size change goes to H, with 0
 * by 0 on destruction.
 */
package app.ui.callbacks;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.ui.callbacks.C_2;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final C_2 owner;

    public SurfaceCallbacks(C_2 owner) {
        this.owner = owner;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is wrapped around the texture and is also kept in owner.Q.
        Surface surface = new Surface(surfaceTexture);
        this.owner.R(surface);
        this.owner.Q = surface;
        this.owner.H(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.owner.R(null);
        this.owner.H(0, 0);
        // Returning true tells TextureView to release the SurfaceTexture itself after this call.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.owner.H(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Only the size is passed on; format is ignored.
        this.owner.H(width, height);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // For a SurfaceHolder, the surface is passed to R only while owner.T is true.
        if (this.owner.T) {
            this.owner.R(surfaceHolder.getSurface());
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The surface is cleared only while owner.T is true, but the size drops to 0 by 0 either
        // way.
        if (this.owner.T) {
            this.owner.R(null);
        }
        this.owner.H(0, 0);
    }
}
