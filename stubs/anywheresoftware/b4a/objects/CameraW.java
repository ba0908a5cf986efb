// Stand-in for the app runtime library's CameraW: the device's camera (android.hardware.Camera)
// with its preview in a panel. Raises <name>_ready(success) once opened and
// <name>_picturetaken(jpeg) after TakePicture.
package anywheresoftware.b4a.objects;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CameraW {
    private BA ba;
    private String eventName;
    private Camera camera;

    public void Initialize(final BA ba, PanelWrapper panel, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        SurfaceView preview = new SurfaceView(ba.context);
        panel.getObject().addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            ba.setLastException(e);
        }
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (camera != null)
                        camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    ba.setLastException(e);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(CameraW.this, CameraW.this.eventName + "_ready", camera != null);
            }
        });
    }

    public void StartPreview() {
        camera.startPreview();
    }

    public void TakePicture() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera c) {
                ba.raiseEvent(CameraW.this, eventName + "_picturetaken", (Object) data);
            }
        });
    }

    public void Release() {
        if (camera != null)
            camera.release();
        camera = null;
    }
}
