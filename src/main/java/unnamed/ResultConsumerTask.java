/*
 * A Runnable that hands null to a ResultConsumer when run. Each mode branch makes the same
 * accept(null) call, so the stored mode does not change the outcome.
 */
package unnamed;

public final class ResultConsumerTask implements Runnable {
            public final int mode;
            public final ResultConsumer consumer;

            @Override
            public void run() {
                switch(mode) {
                    case 0:
                        // A null consumer makes run throw NullPointerException.
                        consumer.accept(null);
                        break;
                    case 1:
                        consumer.accept(null);
                        break;
                    default:
                        consumer.accept(null);
                        break;
                }
            }

            public ResultConsumerTask(ResultConsumer consumer, int mode) {
                this.consumer = consumer;
                this.mode = mode;
            }
        }
