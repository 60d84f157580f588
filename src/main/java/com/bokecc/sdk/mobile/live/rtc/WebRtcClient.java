/*
 * Drives the publishing side of a WebRTC call over a single PeerConnection on top of
 * BaseRtcClient. startRtcConnect sets up renderers, the PeerConnectionFactory and a local stream
 * with audio plus, for the audiovideo type, camera video; onAcceptSpeak resets signaling state,
 * and onRtcMembers starts a 30-second timeout and creates the connection and offer for the first
 * online publisher or host. Local SDP and ICE candidates leave through WebRtcListener, while the
 * answer and remote candidates arrive through onSpeakMessage, which queues candidates until the
 * answer is applied. ICE reaching CONNECTED or COMPLETED cancels the timeout; ICE failure or the
 * timeout calls close(), which releases capture, sources, connection, factory and EGL context and
 * reports a disconnect.
 */
package com.bokecc.sdk.mobile.live.rtc;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * RTC(WebRTC) 实现类
 */
public class WebRtcClient extends BaseRtcClient {

    private Context context;
    /**
     * A single thread, so offer creation, setting the local description and failure cleanup run
     * one after another, never in parallel.
     */
    private ScheduledExecutorService executor;
    private PeerConnectionFactory factory;
    private LinkedList<PeerConnection.IceServer> iceServers;
    private MediaConstraints peerConstraints;
    private MediaConstraints audioConstraints;
    private MediaStream localStream;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private VideoTrack localVideoTrack;
    private VideoCapturerAndroid videoCapturer;
    private VideoRenderer localRenderer;
    private PeerConnection peerConnection;
    /**
     * Created only for the audiovideo type and shared by the local and remote renderers.
     */
    private EglBase eglBase;
    /**
     * Created lazily in startTimeout and reused for later timeouts.
     */
    private Timer timer;
    private TimerTask timerTask;
    private WebRtcListener listener;
    private String videoSize;

    /**
     * Holds the role of the last member examined in onRtcMembers.
     */
    private String role;

    private final String logTag = WebRtcClient.class.getSimpleName();
    private static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    private static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    private static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
    private static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    private static final String AUDIO_LEVEL_CONTROL_CONSTRAINT = "levelControl";
    private boolean remoteAnswered = false; // 是否远端收到并处理 SDP 数据 （远端处理了SDP数据，才能处理ICE数据）
    /**
     * Candidates that arrive before the answer, kept as parsed JSON and replayed once the remote
     * description is set.
     */
    private final ArrayList<JSONObject> pendingCandidates = new ArrayList();

    public WebRtcClient(Context context, SurfaceViewRenderer surfaceViewRenderer,
                        CCRTCRender render, WebRtcListener listener) {
        super(surfaceViewRenderer, render);
        this.context = context;
        // The executor is created here, not in startRtcConnect, so callbacks can be queued even
        // before the factory exists.
        executor = Executors.newSingleThreadScheduledExecutor();
        this.listener = listener;
        // Constraints are ready before startRtcConnect, which reads audioConstraints, and before
        // createOffer, which reads iceServers and peerConstraints.
        initConstraints();
    }

    private final PeerConnection.Observer peerObserver = new PeerConnection.Observer() {
        private VideoTrack remoteVideoTrack;

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Log.d(logTag, "onSignalingChange");
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Log.d(logTag, "onIceConnectionChange" + newState);
            switch (newState) {
                // Either state means the call has connected, so the pending 30-second disconnect
                // is cancelled.
                case CONNECTED:
                case COMPLETED:
                    cancelTimeout();
                    break;
                case FAILED:
                    // Cleanup is moved onto the executor so it runs in order with offer and SDP
                    // work queued there.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            close();
                            if (listener != null) {
                                listener.onWebrtcDisconnect();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            Log.d(logTag, "onIceConnectionReceivingChange");
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            Log.d(logTag, "onIceGatheringChange");
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            // If building the JSON form of the candidate throws, the method returns without
            // forwarding it; otherwise the IceCandidate itself goes to the listener with the
            // current memberId.
            try {
                JSONObject obj = new JSONObject();
                obj.put("candidate", iceCandidate.sdp);
                obj.put("sdpMid", iceCandidate.sdpMid);
                obj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                obj.toString();
            } catch (JSONException e) {
                Log.e(logTag, "onIceCandidate:" + e.getLocalizedMessage());
                return;
            }

            if (listener != null) {
                listener.onWebrtcSendIceCandidate(iceCandidate, memberId);
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            // Only the audiovideo type renders remote video; the first video track of the stream
            // is drawn into the remote render view and remembered for removal.
            if (!"audiovideo".equals(connectType.getType())) {
                return; // 仅仅音频
            }
            VideoRenderer renderer = new VideoRenderer(ccRender.getWebRtcRender()); // 渲染到远端
            remoteVideoTrack = mediaStream.videoTracks.get(0);
            remoteVideoTrack.addRenderer(renderer);
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            if (!"audiovideo".equals(connectType.getType())) {
                return; // 仅仅音频
            }
            // Removes the track saved in onAddStream.
            mediaStream.removeTrack(remoteVideoTrack);
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.d(logTag, "onDataChannel");
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.d(logTag, "onRenegotiationNeeded");
        }
    };

    // 这里可以用作处理SDP传输过程
    private final SdpObserver sdpObserver = new SdpObserver() {

        @Override
        public void onCreateSuccess(final SessionDescription sessionDescription) {
            // The description is applied and sent on the executor, after createOffer, which also
            // runs there.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 设置本地生成SDP信息
                    peerConnection.setLocalDescription(sdpObserver, sessionDescription);
                    // The offer is handed out right after setLocalDescription is called, without
                    // waiting for onSetSuccess.
                    if (listener != null) {
                        listener.onWebrtcSendSdp(sessionDescription, memberId);
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {
            ELog.e(logTag, "onSetFailure:" + s);
        }
    };

    /**
     * Nulling the field lets later checks such as those in onSpeakMessage skip a disposed
     * connection.
     */
    private void disposePeerConnection() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
    }

    /**
     * Needs factory and localStream from startRtcConnect; each call replaces peerConnection with a
     * new one carrying the local stream.
     */
    private void createOffer() {
        Log.d(logTag, "initAndCreatOffer");
        // 初始化PeerConnection
        peerConnection = factory.createPeerConnection(iceServers, peerConstraints, peerObserver);
        peerConnection.addStream(localStream);
        // 创建Offer
        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        // The offer asks to receive both video and audio from the remote side.
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
    }

    /**
     * Echo cancellation, noise suppression and level control are switched on and automatic gain
     * and the high-pass filter off; DTLS-SRTP key agreement is requested for the peer connection.
     */
    private void initConstraints() {
        iceServers = new LinkedList<>();
        iceServers.add(new PeerConnection.IceServer("turn:turn.rtc.example:3478", "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"));
        iceServers.add(new PeerConnection.IceServer("stun:turn.rtc.example:3478", "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"));
        peerConstraints = new MediaConstraints();
        peerConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        // audioConstraints
        audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_LEVEL_CONTROL_CONSTRAINT, "true"));
    }

    private void startTimeout() {
        // Cancels any earlier task so at most one timeout is pending at a time.
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Runs on the Timer's own thread, not on the executor.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                close();
                if (listener != null) {
                    listener.onWebrtcDisconnect();
                }
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // Fires after 30000 ms, that is 30 seconds, unless cancelTimeout runs first.
        timer.schedule(timerTask, 30000);
    }

    private void startLocalVideo() {
        // Opens the camera at index 1; a later camera error reaches the client listener as a speak
        // error.
        videoCapturer = VideoCapturerAndroid.create(getCameraName(1),
                new CameraVideoCapturer.CameraEventsHandler() {
                    @Override
                    public void onCameraError(String s) {
                        RtcClient.RtcClientListener listener = clientListener;
                        if (listener != null) {
                            listener.onSpeakError(new Exception("摄像头打开失败"));
                        }
                    }

                    @Override
                    public void onCameraDisconnected() {
                        Log.e(logTag, "onCameraDisconnected");
                    }

                    @Override
                    public void onCameraFreezed(String s) {
                        Log.e(logTag, "onCameraFreezed" + s);
                    }

                    @Override
                    public void onCameraOpening(String s) {
                        Log.e(logTag, "onCameraOpening" + s);
                    }

                    @Override
                    public void onFirstFrameAvailable() {
                        Log.d(logTag, "onFirstFrameAvailable");
                    }

                    @Override
                    public void onCameraClosed() {
                        Log.d(logTag, "onCameraClosed");
                    }
                });

        // When no capturer is created, videoSource stays null, which later makes onAcceptSpeak
        // return early for audiovideo.
        if (videoCapturer == null) {
            ELog.e(logTag, "videoCapturerAndroid is null");
            if (clientListener != null) {
                clientListener.onSpeakError(new Exception("摄像头打开失败"));
            }
            return;
        }

        videoSource = factory.createVideoSource(videoCapturer);
        if (videoSource == null) {
            Log.e(logTag, "localVideoSource = null");
        }

        // The first supported format of camera 1 fixes the capture size and the frame rate is
        // fixed at 30; for example a first format of 1280x720 starts capture at 1280x720 at 30 fps
        // and reports onCameraOpen(1280, 720).
        List<CameraEnumerationAndroid.CaptureFormat> formats = new Camera1Enumerator().getSupportedFormats(getCameraName(1));

        int videoHeight = formats.get(0).height;
        int videoWidth = formats.get(0).width;
        int videoFps = 30;

        videoCapturer.startCapture(videoWidth, videoHeight, videoFps);
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(true);
        // The local track is drawn into the base class surface renderer, scaled to fit.
        localRenderer = new VideoRenderer(surfaceRenderer);
        localVideoTrack.addRenderer(localRenderer);

        surfaceRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // The video track joins the local stream here; startRtcConnect adds the audio track
        // afterwards.
        localStream.addTrack(localVideoTrack);

        RtcClient.RtcClientListener listener = clientListener;
        if (listener != null) {
            listener.onCameraOpen(videoWidth, videoHeight);
        }
    }

    private void releaseResources() {
        // The peer connection is disposed first, then the audio source, capturer and video source,
        // and the factory and EGL context last.
        disposePeerConnection();

        if (audioSource != null) {
            Log.d(logTag, "Closing audio source.");
            audioSource.dispose();
            audioSource = null;
        }

        if (videoCapturer != null) {
            Log.d(logTag, "Stopping capture.");
            // A stopCapture failure is rethrown unchecked, so the capturer, video source, factory
            // and EGL context after it are left in place.
            try {
                videoCapturer.stopCapture();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }

        if (videoSource != null) {
            Log.d(logTag, "Closing video source.");
            videoSource.dispose();
            videoSource = null;
        }

        Log.d(logTag, "Closing peerConnection connection factory.");
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }

    /**
     * 处理收到的 SDP 与 ICE 数据
     *
     * @param event
     * @param data
     */
    @Override
    public void onSpeakMessage(String event, String data) {
        try {
            if ("answer".equals(event)) { // 收到Answer
                // Without a peer connection the answer is not applied, but remoteAnswered is still
                // set, so later candidates take the direct path.
                if (peerConnection != null) { // 收到 SDP 数据
                    SessionDescription sdp = parseSessionDescription(event, data);
                    peerConnection.setRemoteDescription(sdpObserver, sdp);
                }
                remoteAnswered = true;
                // Queued candidates are replayed in arrival order; the list is emptied only in
                // onAcceptSpeak.
                if (pendingCandidates.size() > 0) {
                    Log.e("RTC", "处理了SDP数据后，发现有缓存的ICE数据，开始处理之前缓存的ICE数据");
                    // move pending candidate to peer connection
                    for (JSONObject candidateObject : pendingCandidates) {
                        // 将收到的ICE Candidate添加到PeerConnection
                        IceCandidate candidate = new IceCandidate(candidateObject.getString("sdpMid"),
                                candidateObject.getInt("sdpMLineIndex"),
                                candidateObject.getString("candidate"));
                        if (peerConnection != null) {
                            peerConnection.addIceCandidate(candidate);
                        }
                    }
                }
            } else if ("".equals(event)) {
                if (remoteAnswered) { // 已经收到了SDP数据
                    Log.e("RTC", "处理ICE数据");
                    // 将收到的ICE Candidate添加到PeerConnection
                    String candidateObjectStr = data;
                    // The candidate must be a JSON object with sdpMid, sdpMLineIndex and candidate
                    // fields; any parse failure falls to the JSONException handler below.
                    JSONObject candidateObject = new JSONObject(candidateObjectStr);
                    IceCandidate candidate = new IceCandidate(candidateObject.getString("sdpMid"),
                            candidateObject.getInt("sdpMLineIndex"),
                            candidateObject.getString("candidate"));
                    if (peerConnection != null) {
                        peerConnection.addIceCandidate(candidate);
                    }
                } else { // 未收到SDP数据时，暂时存储才达到的ICE数据
                    Log.e("RTC", "还没收到收到SDP数据，就获取到ICE数据，进行缓存操作");
                    // Unparseable candidate data throws here and is only logged, so it is never
                    // queued.
                    pendingCandidates.add(new JSONObject(data));
                }

            } else if ("offer".equals(event)) {
                // do nothing
            }
        } catch (JSONException e) {
            ELog.e(logTag, "onSpeakMessage:" + e.toString());
        }
    }

    @Override
    public void switchCamera() {
        // Does nothing when no camera capture was started, as for audio-only connections.
        if (videoCapturer == null) {
            return;
        }
        videoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean b) {
                Log.d(logTag, "onCameraSwitchDone" + b);
            }

            @Override
            public void onCameraSwitchError(String s) {
                Log.e(logTag, "" + s);
            }
        });
    }

    /**
     * Safe to call with no task pending; the Timer itself is kept for reuse.
     */
    public void cancelTimeout() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public void closeConnection() {
        releaseResources();
    }

    /**
     * 初始化WebRTC(SDK)
     *
     * @param connectType
     */
    @Override
    public void startRtcConnect(RtcConnectType connectType) {
        // Renderers are released before init so a repeated connect can reuse them; both are bound
        // to the same new EGL context.
        if ("audiovideo".equals(connectType.getType())) {
            eglBase = EglBase.create();
            surfaceRenderer.release();
            ccRender.release();

            surfaceRenderer.init(eglBase.getEglBaseContext(), null);
            ccRender.init(eglBase.getEglBaseContext(), null); // 这个是播放端的，这块与上面的不一样

            // The local preview is mirrored and placed as a media overlay above other surfaces.
            surfaceRenderer.setMirror(true);
            surfaceRenderer.setZOrderMediaOverlay(true);
        }

        this.connectType = connectType;

        // When the global initialization fails, the error goes to the client listener and no
        // factory or stream is created.
        if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true)) {
            RtcClient.RtcClientListener listener = clientListener;
            if (listener != null) {
                listener.onSpeakError(new Exception("startRtcConnect initialize failed, please Check that the library is imported correctly"));
            }
            return;
        }

        // base init
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        factory = new PeerConnectionFactory(options);
        // The local stream collects the camera track (audiovideo only) and the audio track, which
        // is always added.
        localStream = factory.createLocalMediaStream("ARDAMS");

        if ("audiovideo".equals(connectType.getType())) {
            startLocalVideo();
        }

        audioSource = factory.createAudioSource(audioConstraints);
        AudioTrack audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        localStream.addTrack(audioTrack);
        audioTrack.setEnabled(true);
    }

    /**
     * Expects data to be a JSON object with a single string field: its serialized text is cut from
     * two characters past the first colon to two before the end, and the escaped line breaks and
     * slashes are restored. For example {"sdp":"v=0\r\n"} serializes with escaped line breaks, the
     * cut drops the colon, the quote and the final quote and brace, and the result is v=0 followed
     * by a real line break.
     */
    private SessionDescription parseSessionDescription(String type, String offer) throws JSONException {
        JSONObject answerObject = new JSONObject(offer);
        String sdpDescription = answerObject.toString();
        sdpDescription = sdpDescription.substring(sdpDescription.indexOf(":") + 2, sdpDescription.length() - 2);
        sdpDescription = sdpDescription.replaceAll("\\\\r\\\\n", "\r\n");
        sdpDescription = sdpDescription.replaceAll("\\\\/", "/");
        return new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdpDescription);
    }

    /**
     * 接受连麦 开始上麦
     * this.connectType.getType() 在 startRtcConnect 时 被初始化了
     *
     * @param memberId
     * @param videoSize
     */
    @Override
    public void onAcceptSpeak(String memberId, String videoSize) {
        ELog.i(logTag, "onAcceptSpeak:" + videoSize);
        // videoSize must be "widthxheight"; for example "640x480" sets the remote render size to
        // 640 by 480, while a value with no x makes sizes[1] throw for audiovideo when ccRender is
        // set.
        this.videoSize = videoSize;

        // Resetting here makes candidates from the new session wait for its own answer instead of
        // using a previous one.
        this.remoteAnswered = false;
        this.pendingCandidates.clear();
        // An audiovideo connection without a video source stops before the render size is applied.
        if (connectType == RtcConnectType.AUDIOVIDEO) {
            if (videoSource == null) {
                Log.e(logTag, "localVideoSource == null");
                return;
            }
        }
        String[] sizes = videoSize.split("x");

        if (ccRender != null && connectType == RtcConnectType.AUDIOVIDEO) {
            ccRender.setVideoSize(Integer.parseInt(sizes[0]), Integer.parseInt(sizes[1]));
        }
    }

    @Override
    public void removeLocalRenderer() {
        if (localRenderer != null && localVideoTrack != null) {
            localVideoTrack.removeRenderer(localRenderer);
        }
    }

    @Override
    public void onRtcMembers(final List<RtcMember> members) {
        // 发送Offer前开始计时，30 秒内未完成 ICE 和 SDP 交互则断开连接
        startTimeout();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < members.size(); i++) {
                    RtcMember rtcMember = members.get(i);
                    boolean isOn = rtcMember.isOnline();
                    // memberId, memberName and role are overwritten for every member examined, so
                    // they end on the chosen member, or on the last one when none matches.
                    memberId = rtcMember.getId();
                    memberName = rtcMember.getName();
                    role = rtcMember.getRole();

                    // 根据角色发送offer
                    if ("audiovideo".equals(connectType.getType()) &&
                            (role.equals("publisher") || role.equals("host")) && isOn) {
                        createOffer();
                        break;
                    } else if ("audio".equals(connectType.getType()) && (role.equals("publisher") || role.equals("host")) && isOn) {
                        createOffer();
                        break;
                    } else {
                        continue;
                    }
                }

            }
        });
    }

    @Override
    public void closeSpeak(String userId) {
        // Ends the whole connection, whichever user is named.
        close();
    }

    @Override
    public void close() {
        // Also runs from the timeout task and from the ICE-failure path, so the timer is cancelled
        // before resources are released.
        cancelTimeout();
        closeConnection();
    }

    // 根据摄像头编号生成 WebRTC 使用的摄像头名称
    private String getCameraName(int debugCam) {
        // Builds the device name passed to VideoCapturerAndroid.create and Camera1Enumerator; for
        // example, index 1 facing front with orientation 270 gives "Camera 1, Facing front,
        // Orientation 270".
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(debugCam, info);
        return "Camera " + debugCam + ", Facing "
                + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                + ", Orientation " + info.orientation;
    }

    /**
     * Signaling callbacks: SDP and candidates are handed out with the target memberId, and
     * disconnect is reported after close() has run.
     */
    public interface WebRtcListener {
        void onWebrtcDisconnect();

        void onWebrtcSendIceCandidate(IceCandidate iceCandidate, String memberId);

        void onWebrtcSendSdp(SessionDescription sdp, String memberId);
    }
}
