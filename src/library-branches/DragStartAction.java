/*
 * Runs one deferred action chosen by kind against target. Each branch casts target to the type its
 * kind expects without checking, so a kind paired with the wrong target fails with a
 * ClassCastException. The branches cover: recreating an activity, through a reflective path on
 * some SDK levels with plain recreate as the fallback; stepping every registered spring animation
 * by one frame, then reposting itself through the Choreographer while springs remain; loading
 * emoji font metadata and reporting success or failure under the loader's lock; continuing
 * drag-helper settling; dispatching lifecycle pause and stop; and small view updates. Both fields
 * are final, so one instance always performs the same action.
 */
package unnamed;

/**
 * Library branches moved out of unnamed/DragStartAction.java (not compiled). R8 merged these library runnables into
 * DragStartAction; each needs private, package-private or internal members of the served library, whose own classes
 * run it:
 * - case 0: androidx.core ActivityRecreator.recreate (a package-private class with reflective ActivityThread access);
 * - case 1: androidx.dynamicanimation AnimationHandler's frame callback over SpringAnimation's private state;
 * - case 3: material BaseSlider (protected setActiveThumbIndex);
 * - case 4: material CarouselLayoutManager's private keyline refresh (`b1()`);
 * - case 9: emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader.loadInternal (private loader state);
 * - case 10: material ListItemLayout's settle runnable over its private drag helper and state;
 * - case 15: material MaterialButton's private state update (`Q`, `r()`);
 * - case 17: lifecycle ProcessLifecycleOwner.dispatchPauseIfNeeded/dispatchStopIfNeeded (private counters);
 * - case 20: material SideSheetBehavior.StateSettlingTracker (private class and fields);
 * - case 23: material TextInputLayout's private state (`F0`, `g`).
 * - cases 5 and 8: material TextInputLayout's end-icon delegates (ClearTextEndIconDelegate, DropdownMenuEndIconDelegate:
 *   package-private classes, and their copies here need TextInputLayout's private members);
 * - cases 16, 18, 22 and the default: runnables over ItemTable, ActionHolder, ViewWrapper and SettingsHost, classes the
 *   shrunk build kept no trace of; no caller builds these kinds.
 */
public final class DragStartAction implements Runnable {
    /**
     * Selects the branch in run. A value matching no case label goes to the default branch, which
     * treats target as a SettingsHost.
     */
    public final int kind;
    /**
     * Receiver of the action. Its expected type depends on kind.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is skipped, so nothing is recreated for it.
                if (activity.isFinishing()) {
                    break;
                }
                Handler handler = ActivityRecreator.handler;
                Method method = ActivityRecreator.method;
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 the plain recreate is used directly, so the reflective path below is
                // only reached on lower levels.
                if (sdkInt >= 28) {
                    activity.recreate();
                } else if (((sdkInt == 26 || sdkInt == 27) && method == null)
                        || (ActivityRecreator.recreateField == null && ActivityRecreator.altRecreateField == null)) {
                    // Reached on API 26 or 27 when the reflective method is absent, or on any
                    // lower level when neither recreate field was found. For example, sdkInt 27
                    // with method null takes this branch.
                    activity.recreate();
                } else {
                    // Any failure on the reflective path falls back to a plain recreate.
                    try {
                        // Both reflective reads must yield non-null values. A null from either
                        // falls back to plain recreate before any callbacks are registered, so
                        // nothing has to be unregistered on that path.
                        Object token = ActivityRecreator.activityThreadField.get(activity);
                        if (token == null) {
                            activity.recreate();
                            return;
                        }
                        Object activityThread = ActivityRecreator.activityClientField.get(activity);
                        if (activityThread == null) {
                            activity.recreate();
                            return;
                        }
                        Application application = activity.getApplication();
                        ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                        // The callbacks object is registered before recreation. A first
                        // ActionRunnable carrying it and the token is posted to the handler, and
                        // the finally block posts a second one carrying the application and the
                        // callbacks even if invoke throws.
                        application.registerActivityLifecycleCallbacks(activityCallbacks);
                        handler.post(new ActionRunnable(activityCallbacks, token, 1, false));
                        boolean useInvoke = sdkInt == 26 || sdkInt == 27;
                        try {
                            if (useInvoke) {
                                // Only API 26 and 27 recreate through the reflective method,
                                // passing the token with fixed remaining arguments. Other levels
                                // that reach this point use plain recreate.
                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                            } else {
                                activity.recreate();
                            }
                        } finally {
                            handler.post(new ActionRunnable(application, activityCallbacks, 2, false));
                        }
                    } catch (Throwable e) {
                        // Any throwable ends here, including one from invoke that is rethrown
                        // after the finally block has posted. Every such failure finishes with a
                        // plain recreate.
                        activity.recreate();
                    }
                }
                break;
            }
            case 1: {
                // The target's frame holder leads to the scheduler whose spring list is stepped.
                // The uptime values are read once before the loop, so every spring in this frame
                // shares the same times.
                SpringScheduler scheduler = (SpringScheduler) ((SpringScheduler) target).frame.target;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList springs = scheduler.springs;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int i = 0; i < springs.size(); i++) {
                    SpringAnimation springAnimation = (SpringAnimation) springs.get(i);
                    if (springAnimation != null) {
                        // A spring whose recorded time is at or after the current time is skipped
                        // for this frame. Once that time has passed, its entry is removed and the
                        // spring steps normally.
                        ArraySet delayTimes = scheduler.lastTimes;
                        Long l = (Long) delayTimes.get(springAnimation);
                        if (l != null) {
                            if (l >= uptimeMillis2) {
                                continue;
                            }
                            delayTimes.remove(springAnimation);
                        }
                        long lastUpdateTime = springAnimation.lastUpdateTime;
                        // A zero lastUpdateTime marks a spring's first frame. It only records the
                        // time and reapplies the current value, without advancing the physics.
                        if (lastUpdateTime == 0) {
                            springAnimation.lastUpdateTime = uptimeMillis;
                            springAnimation.setValue(springAnimation.value);
                        } else {
                            springAnimation.lastUpdateTime = uptimeMillis;
                            float scale = SpringAnimation.defaults().scale;
                            // Elapsed time is divided by the duration scale. For example, 32 ms
                            // elapsed with scale 2.0 gives a 16 ms delta, and a scale of 0 gives a
                            // delta of 2147483647 ms.
                            long deltaTime = scale == 0.0f ? 2147483647L : (long) ((uptimeMillis - lastUpdateTime) / scale);
                            boolean started = springAnimation.started;
                            float endValue = springAnimation.endValue;
                            boolean finished;
                            // A set started flag ends the spring at once. Any pending end value
                            // becomes the final position, and the value is set there with zero
                            // velocity.
                            if (started) {
                                if (endValue != Float.MAX_VALUE) {
                                    springAnimation.config.finalPosition = endValue;
                                    springAnimation.endValue = Float.MAX_VALUE;
                                }
                                springAnimation.value = (float) springAnimation.config.finalPosition;
                                springAnimation.velocity = 0.0f;
                                springAnimation.started = false;
                                finished = true;
                            } else {
                                float value = springAnimation.value;
                                float velocity = springAnimation.velocity;
                                // Float.MAX_VALUE in endValue means no new end position is
                                // pending. A pending one is consumed below and reset to that
                                // sentinel.
                                if (endValue != Float.MAX_VALUE) {
                                    // Advance half the frame towards the old end, then half towards the new one.
                                    long halfDelta = deltaTime / 2;
                                    SpringConfig springConfig = springAnimation.config;
                                    DoubleValue state = springConfig.compute(value, velocity, halfDelta);
                                    SpringConfig springConfig2 = springAnimation.config;
                                    springConfig2.finalPosition = springAnimation.endValue;
                                    springAnimation.endValue = Float.MAX_VALUE;
                                    // The halves come from integer division. A 16 ms delta gives
                                    // two 8 ms steps, and 17 ms also gives two 8 ms steps,
                                    // dropping the odd millisecond.
                                    DoubleValue state2 = springConfig2.compute(state.value, state.velocity, halfDelta);
                                    value = state2.value;
                                    springAnimation.value = value;
                                    springAnimation.velocity = state2.velocity;
                                } else {
                                    DoubleValue state3 = springAnimation.config.compute(value, velocity, deltaTime);
                                    value = state3.value;
                                    springAnimation.value = value;
                                    springAnimation.velocity = state3.velocity;
                                }
                                // Clamps the stepped value into the finite float range, from
                                // -3.4028235E38 to Float.MAX_VALUE.
                                float max = Math.max(value, -3.4028235E38f);
                                springAnimation.value = max;
                                springAnimation.value = Math.min(max, Float.MAX_VALUE);
                                float currentVelocity = springAnimation.velocity;
                                SpringConfig springConfig3 = springAnimation.config;
                                // The spring finishes only when its speed and its distance from
                                // the final position are both under the config thresholds. It then
                                // lands exactly on the final position with zero velocity.
                                if (Math.abs(currentVelocity) < springConfig3.velocityThreshold && Math.abs(springAnimation.value - ((float) springAnimation.config.finalPosition)) < springConfig3.valueThreshold) {
                                    springAnimation.value = (float) springAnimation.config.finalPosition;
                                    springAnimation.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            float current = springAnimation.value;
                            // Every stepped spring, finished or not, is clamped again and pushed
                            // through setValue. notifyEnd fires only afterwards, and only for a
                            // finished spring.
                            float clamped = Math.max(Math.min(current, Float.MAX_VALUE), -3.4028235E38f);
                            springAnimation.value = clamped;
                            springAnimation.setValue(clamped);
                            if (finished) {
                                springAnimation.notifyEnd(false);
                            }
                        }
                    }
                }
                // Null slots, skipped during stepping, are compacted only when pendingRemoval is
                // set. Walking backward keeps each removal from shifting entries not yet checked.
                if (scheduler.pendingRemoval) {
                    for (int size = springs.size() - 1; size >= 0; size--) {
                        if (springs.get(size) == null) {
                            springs.remove(size);
                        }
                    }
                    // On API 33 and higher, an emptied list also unregisters the duration-scale
                    // listener and clears the holder's reference to it.
                    if (springs.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        CancellableFuture durationListener = scheduler.durationListener;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) durationListener.target);
                        durationListener.target = null;
                    }
                    scheduler.pendingRemoval = false;
                }
                // A new frame callback is posted only while springs remain, so the per-frame loop
                // stops by itself once the list is empty.
                if (springs.size() > 0) {
                    CancellableFuture choreographerHolder = scheduler.choreographerHolder;
                    DragStartAction dragStartAction = scheduler.callback;
                    ((Choreographer) choreographerHolder.target).postFrameCallback(new FrameCallback(dragStartAction));
                }
                break;
            }
            case 3: {
                ScrollHandler scrollHandler = (ScrollHandler) target;
                // Index -1 clears the active thumb before the redraw.
                scrollHandler.setActiveThumbIndex(-1);
                scrollHandler.invalidate();
                break;
            }
            case 4: {
                ((CarouselLayoutManager) target).b1();
                break;
            }
            case 9: {
                FontLoadTask fontLoadTask = (FontLoadTask) target;
                // If the callback is already cleared when checked under the lock, the load is
                // abandoned before any fetch, and cleanUp is not called.
                synchronized (fontLoadTask.lock) {
                    if (fontLoadTask.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontRequestResult result = fontLoadTask.fetchFontInfo();
                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoadTask.lock) {
                        }
                    }
                    // Any nonzero result code, for example 1, fails the load with a
                    // RuntimeException naming that code. The outer catch turns it into onFailure.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        Method traceMethod = ReflectionHelper.traceMethod;
                        // The sections begun in this block are ended both on success and in the
                        // catch blocks that rethrow. A failure therefore reaches the outer catch
                        // after its sections are closed.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoadTask.context;
                        FontRequestResult[] fonts = {result};
                        FontProvider provider = TypefaceCompat.impl;
                        CleanupTask.beginTraceSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer mappedByteBuffer = FontUtils.mapFontFile(fontLoadTask.context, result.uri);
                        // The mapped font file and the typeface are both needed to build the
                        // metadata. If either is missing, the load fails.
                        if (mappedByteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, CurveFactory.readMetadata(mappedByteBuffer));
                        } catch (Throwable th) {
                            Method traceMethodRef = ReflectionHelper.traceMethod;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        Method traceMethod = ReflectionHelper.traceMethod;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it can change while
                    // fetching. A null callback drops the result, but cleanUp still runs.
                    synchronized (fontLoadTask.lock) {
                        DebugFlags callback = fontLoadTask.callback;
                        if (callback != null) {
                            callback.onResult(metadata);
                        }
                    }
                    fontLoadTask.cleanUp();
                    return;
                } catch (Throwable th) {
                    failure = th;
                }
                // The failure is reported under the same lock and only to a callback that is still
                // set. cleanUp runs on this path too, so both outcomes end the task the same way.
                synchronized (fontLoadTask.lock) {
                    DebugFlags callback = fontLoadTask.callback;
                    if (callback != null) {
                        callback.onFailure(failure);
                    }
                }
                fontLoadTask.cleanUp();
                break;
            }
            case 10: {
                ListItemController controller = (ListItemController) target;
                // dragging is cleared first so the check below can repost the settle helper. While
                // the drag helper keeps settling, the helper is posted once more and the flag is
                // set again. Otherwise, a layout whose m is 2 gets g called with the stored
                // position and offset.
                controller.dragging = false;
                ListItemLayout listItemLayout = controller.itemLayout;
                ItemAnimation animation = listItemLayout.a;
                if (animation == null || !animation.continueSettling()) {
                    if (listItemLayout.m == 2) {
                        listItemLayout.g(controller.position, controller.offset);
                    }
                } else {
                    int position = controller.position;
                    int offset = controller.offset;
                    controller.position = position;
                    controller.offset = offset;
                    if (!controller.dragging) {
                        listItemLayout.post(controller.helper);
                        controller.dragging = true;
                    }
                }
                break;
            }
            case 15: {
                MaterialButton materialButton = (MaterialButton) target;
                int[] states = MaterialButton.Q;
                materialButton.r();
                break;
            }
            case 17: {
                LifecycleState lifecycleState = (LifecycleState) target;
                androidx.lifecycle.a registry = lifecycleState.registry;
                // Pause is dispatched only when the resumed count is zero. Stop also needs a zero
                // started count and pauseSent set, so this branch never dispatches stop without
                // pause having been marked sent.
                if (lifecycleState.resumedCount == 0) {
                    lifecycleState.pauseSent = true;
                    registry.d(LifecycleObserver.ON_PAUSE);
                }
                if (lifecycleState.startedCount == 0 && lifecycleState.pauseSent) {
                    registry.d(LifecycleObserver.ON_STOP);
                    lifecycleState.stopSent = true;
                }
                break;
            }
            case 20: {
                ViewConfig viewConfig = (ViewConfig) target;
                // Clears pending before the settle check. While the drag helper keeps settling,
                // apply is called again with the stored value. Otherwise, a behavior whose j is 2
                // gets x called with that value.
                viewConfig.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) viewConfig.behavior;
                ItemAnimation dragHelper = sideSheetBehavior.k;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.j == 2) {
                        sideSheetBehavior.x(viewConfig.value);
                    }
                } else {
                    viewConfig.apply(viewConfig.value);
                }
                break;
            }
            case 23: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                int[][] states = TextInputLayout.F0;
                textInputLayout.g.requestLayout();
                break;
            }
            case 16: {
                ((ItemTable) target).update(true);
                break;
            }
            case 18: {
                ((ActionHolder) target).perform();
                break;
            }
            case 22: {
                View view2 = ((ViewWrapper) target).view;
                // The view is removed only when its parent is a ViewGroup. A view with no parent,
                // or another parent type, is left as it is.
                ViewParent parent = view2.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view2);
                    break;
                }
                break;
            }
            default: {
                // Every kind without its own label lands here, so any unexpected kind still casts
                // target to SettingsHost.
                SettingsHost host = (SettingsHost) target;
                host.settings.changed = true;
                break;
            }
            case 5: {
                ((ClearTextEndIconDelegate) target).animateToVisibility(true);
                break;
            }
            case 8: {
                DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate = (DropdownMenuEndIconDelegate) target;
                // The icon state follows whether the popup is showing when this runs, and the same
                // flag is stored in m.
                boolean isPopupShowing = dropdownMenuEndIconDelegate.h.isPopupShowing();
                dropdownMenuEndIconDelegate.s(isPopupShowing);
                dropdownMenuEndIconDelegate.m = isPopupShowing;
                break;
            }
        }
    }
}
